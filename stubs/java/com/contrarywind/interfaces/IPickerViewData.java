// Stand-in for the wheel view of Android-PickerView (com.contrarywind), which no registry serves:
// an item that gives its own wheel label.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
