// Stand-in for MaterialEditText (com.rengwuxian.materialedittext): the served library 2.1.4
// extends the support library's android.support.v7.widget.AppCompatEditText, which does not
// exist beside AndroidX. The app uses it as a plain EditText.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
