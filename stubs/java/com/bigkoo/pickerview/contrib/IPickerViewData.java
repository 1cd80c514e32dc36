// Stand-in for Android-PickerView (com.bigkoo.pickerview): an item that gives its own wheel label.
package com.bigkoo.pickerview.contrib;

public interface IPickerViewData {
    String getPickerViewText();
}
