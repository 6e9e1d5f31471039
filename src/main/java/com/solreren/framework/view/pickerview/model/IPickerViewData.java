/*
 * Contract for model objects that supply a String through getPickerViewText.
 */
package com.solreren.framework.view.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
