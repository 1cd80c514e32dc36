// SKELETON: owner main; replace whole
package com.evsatro.normalMode.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Stands in for NormalModeActivity.kt while that file is on the main area's exclusion list, so
 * that the start chain (RunFastApplication, StartActivity, LoginActivity) compiles. The owner
 * deletes this file when NormalModeActivity.kt leaves the list.
 */
class NormalModeActivity : AppCompatActivity()
