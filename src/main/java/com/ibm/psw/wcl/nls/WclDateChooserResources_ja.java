package com.ibm.psw.wcl.nls;

import java.util.ListResourceBundle;

/**
 *<BR>Property keys and values for the text that is displayed within the inline 
 * Date Chooser. The Date Chooser provides an interface that must be localized for the end user based
 * on the user's preferred language. Relevant property keys are BUNDLENAME, 
 * TEXT_OK_BUTTON, TEXT_CANCEL_BUTTON, TEXT_MONTH_NAMES, TEXT_DAY_NAMES_ABBR, FDA_TITLE_VIEW_CALENDAR,
 * FDA_TEXT_VIEW_CALENDAR, ALT_TAG_VIEW_CALENDAR, ALT_TAG_CLOSE, ALT_TAG_NEXT_MONTH, and 
 * ALT_TAG_PREVIOUS_MONTH.
 */
public class WclDateChooserResources_ja extends ListResourceBundle {
	
	/**
	 * The resource file name.
	 */
	public static final String BUNDLENAME = "com.ibm.psw.wcl.nls.WclDateChooserResources"; //$NON-NLS-1$
	/**
	 * Property key for the text on the OK button.
	 */
	public static final String TEXT_OK_BUTTON = "TEXT_OK_BUTTON";
	/**
	 * Property key for the text on the Cancel button.
	 */
	public static final String TEXT_CANCEL_BUTTON = "TEXT_CANCEL_BUTTON";
	/**
	 * Property key for the name of the Date Chooser month as the label.
	 */
	public static final String TEXT_MONTH_NAMES = "TEXT_MONTH_NAMES";
	/**
	 * Property key for the abbreviated names of the Date Chooser days.
	 */
	public static final String TEXT_DAY_NAMES_ABBR = "TEXT_DAY_NAMES_ABBR";
	/**
	 * Property key for the text that describes the Date Chooser icon that displays the FDA title.
	 */
	public static final String FDA_TITLE_VIEW_CALENDAR = "FDA_TITLE_VIEW_CALENDAR";
	/**
	 * Property key for the text that tells how to open the calendar from the Date Chooser icon.
	 */
	public static final String FDA_TEXT_VIEW_CALENDAR = "FDA_TEXT_VIEW_CALENDAR";
	/**
	 * Property key value for the ALT attribute for the <IMG> tag.
	 */
	public static final String ALT_TAG_VIEW_CALENDAR = "ALT_TAG_VIEW_CALENDAR";
	/**
	 * ALT attribute for the Close icon image.
	 */
	public static final String ALT_TAG_CLOSE = "ALT_TAG_CLOSE";
	/**
	 * ALT attribute for the next month <IMG> tag.
	 */
	public static final String ALT_TAG_NEXT_MONTH = "ALT_TAG_NEXT_MONTH";
	/**
	 * ALT attribute for the previous month <IMG> tag.
	 */
	public static final String ALT_TAG_PREVIOUS_MONTH = "ALT_TAG_PREVIOUS_MONTH";

	@Override
	public Object[][] getContents() {
		return contents_;
	}

	static private final Object[][] contents_ = {
		{TEXT_OK_BUTTON,"OK"},
		{TEXT_CANCEL_BUTTON,"キャンセル"},
		{TEXT_MONTH_NAMES,new String[]{"1 月","2 月","3 月","4 月","5 月","6 月","7 月","8 月","9 月","10 月","11 月","12 月"}},
		{TEXT_DAY_NAMES_ABBR,new String[] {"日","月","火","水","木","金","土"}},
		{FDA_TITLE_VIEW_CALENDAR,"「カレンダー」アイコン"},
		{FDA_TEXT_VIEW_CALENDAR,"カレンダーを表示して日付を選択するには、このアイコンをクリックしてください。"},
		{ALT_TAG_VIEW_CALENDAR,"カレンダーの表示"},
        {ALT_TAG_CLOSE,"閉じる"},
		{ALT_TAG_NEXT_MONTH,"翌月"},
		{ALT_TAG_PREVIOUS_MONTH,"前月"},
		{"",""}
	};

}
