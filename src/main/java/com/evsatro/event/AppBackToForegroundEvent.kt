package com.evsatro.event

/** Posted when the app comes back from the background. */
class AppBackToForegroundEvent
