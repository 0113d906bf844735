package com.contrarywind.interfaces;

/** Stand-in for the wheel view's item interface (com.contrarywind:wheelview is not served): the text a wheel shows for an item. */
public interface IPickerViewData {
    String getPickerViewText();
}
