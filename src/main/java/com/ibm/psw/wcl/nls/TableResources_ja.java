/*
 * Supplies the Japanese wording for a web table component as a java.util.ListResourceBundle. This
 * covers status counts, paging, the string, number, date and boolean filter dialogs, the sort
 * dialog, hover-help titles and descriptions, and image alt texts. Each public String constant is
 * a lookup key. The static contents_ array pairs those keys with their Japanese texts, and
 * getContents hands that array to ListResourceBundle, which builds its key-to-value map from it on
 * the first lookup. Callers obtain the bundle through ResourceBundle.getBundle with BUNDLENAME and
 * a Japanese locale, then call getString with one of the constants. Texts containing {0} or {1}
 * come back as unformatted patterns for the caller to fill in.
 */
package com.ibm.psw.wcl.nls;

import java.util.ListResourceBundle;

/**
 * The _ja suffix on the class name is what lets the standard ResourceBundle search pick this class
 * when the requested locale is Japanese. A bundle found under the bare base name, if one exists,
 * becomes its parent, so a key this class does not list is looked up there before
 * MissingResourceException is thrown. Every key constant below is a compile-time constant, so its
 * value is copied into the classes that use it. Changing a key's value therefore means recompiling
 * those callers, not just this class.
 */
public class TableResources_ja extends ListResourceBundle {
/**
 * Base name with no locale suffix, meant for ResourceBundle.getBundle. Passing it with a Japanese
 * locale resolves to this class, while other locales resolve to their own suffixed classes or to
 * the base bundle. The string must match the package and the class-name prefix exactly, or the
 * lookup finds nothing.
 */
public static final String BUNDLENAME =  "com.ibm.psw.wcl.nls.TableResources";
/**
 * Returns the shared static contents_ array itself rather than a copy. The method is public
 * although ListResourceBundle declares it protected, which Java allows as a widening override.
 * ListResourceBundle reads each row as {key, value}. A null key or value makes that load throw
 * NullPointerException, and when two rows share a key the later row replaces the earlier one in
 * the map.
 */
public Object[][] getContents(){
    // ListResourceBundle copies the rows into its own map once it has loaded them. Editing an
    // element of this array after the bundle's first lookup does not change what getString returns
    // from that bundle instance.
    return contents_;}

//********** JWCL text *****************
// Status Information
public static final String TEXT_STATUS_TOTAL = "TEXT_STATUS_TOTAL";
/**
 * The status texts here, like TEXT_STATUS_TOTAL's, start with a single space and hold one {0}
 * placeholder. getString returns the pattern untouched. For example,
 * java.text.MessageFormat.format on the TEXT_STATUS_FILTERED text with 12 gives " フィルター済み: 12",
 * with the leading space kept. A renderer that concatenates these texts relies on that space for
 * separation.
 */
public static final String TEXT_STATUS_FILTERED= "TEXT_STATUS_FILTERED";
public static final String TEXT_STATUS_DISPLAYED = "TEXT_STATUS_DISPLAYED";
public static final String TEXT_STATUS_SELECTED= "TEXT_STATUS_SELECTED";
/**
 * This pattern takes two arguments: {0} lands before the slash and {1} after it. Formatting it
 * with 3 and 10 gives "ページ 3 / 10". Swapping the arguments swaps the two numbers around the slash.
 */
public static final String TEXT_PAGE_COUNT= "TEXT_PAGE_COUNT";

/**
 * Maps to "なし". Like most keys in this class, the key string equals the constant's name, and that
 * string, not the Java name, is what bundles for other locales must repeat.
 */
public static final String TEXT_NONE = "TEXT_NONE";
/**
 * TEXT_GO_BUTTON and TEXT_ACTIONS_GO_BUTTON map to the same text "進む" in this bundle. Keeping two
 * keys lets another locale word the two buttons differently without any code change.
 */
public static final String TEXT_GO_BUTTON = "TEXT_GO_BUTTON";
public static final String TEXT_REFRESH_BUTTON = "TEXT_REFRESH_BUTTON";
public static final String TEXT_ACTIONS_GO_BUTTON = "TEXT_ACTIONS_GO_BUTTON";
/**
 * The OK button text is kept as the Latin "OK" rather than translated, and the FDA title for this
 * button quotes the same word.
 */
public static final String TEXT_OK_BUTTON = "TEXT_OK_BUTTON";
public static final String TEXT_CANCEL_BUTTON = "TEXT_CANCEL_BUTTON";

// Strings for the header of the selection column
public static final String TEXT_SELECTION_COLUMN_TITLE = "TEXT_SELECTION_COLUMN_TITLE";

// Strings for the Filter Dialogue
public static final String TEXT_NO_FILTER = "TEXT_NO_FILTER";

/**
 * The string-filter labels: the TEXT and CONDITION keys name the dialog's two fields, and the keys
 * that follow name the conditions offered in it.
 */
public static final String TEXT_STRINGFILTER_TEXT = "TEXT_STRINGFILTER_TEXT";
public static final String TEXT_STRINGFILTER_CONDITION = "TEXT_STRINGFILTER_CONDITION";
/**
 * The conditions that compare against entered text (contains, does not contain, starts with, ends
 * with, matches) end with a colon, since a value follows them.
 */
public static final String TEXT_STRINGFILTER_CONTAINS = "TEXT_STRINGFILTER_CONTAINS";
public static final String TEXT_STRINGFILTER_NOT_CONTAINED = "TEXT_STRINGFILTER_NOT_CONTAINED";
public static final String TEXT_STRINGFILTER_STARTSWITH = "TEXT_STRINGFILTER_STARTSWITH";
public static final String TEXT_STRINGFILTER_ENDSWITH = "TEXT_STRINGFILTER_ENDSWITH";
/**
 * MATCHCASE is the label for the case-sensitivity option. Its FDA help text describes that option
 * as a check box.
 */
public static final String TEXT_STRINGFILTER_MATCHCASE = "TEXT_STRINGFILTER_MATCHCASE";
public static final String TEXT_STRINGFILTER_MATCHES = "TEXT_STRINGFILTER_MATCHES";
/**
 * IS_EMPTY and NOT_EMPTY have no trailing colon, unlike the neighbouring conditions, because they
 * take no entered value.
 */
public static final String TEXT_STRINGFILTER_IS_EMPTY = "TEXT_STRINGFILTER_IS_EMPTY";
public static final String TEXT_STRINGFILTER_NOT_EMPTY = "TEXT_STRINGFILTER_NOT_EMPTY";

/**
 * The number-filter labels are CONDITION, the two operand fields STARTNUMBER ("番号") and ENDNUMBER
 * ("番号 2"), and the comparison choices. The comparison texts end with a colon before the operand.
 */
public static final String TEXT_NUMBERFILTER_CONDITION = "TEXT_NUMBERFILTER_CONDITION";
public static final String TEXT_NUMBERFILTER_STARTNUMBER = "TEXT_NUMBERFILTER_STARTNUMBER";
public static final String TEXT_NUMBERFILTER_ENDNUMBER = "TEXT_NUMBERFILTER_ENDNUMBER";
public static final String TEXT_NUMBERFILTER_ALL_NUMBERS = "TEXT_NUMBERFILTER_ALL_NUMBERS";
public static final String TEXT_NUMBERFILTER_LESS_THAN = "TEXT_NUMBERFILTER_LESS_THAN";
/**
 * This value, "TEXT_NUMBERFILTER_LESS_THAN_EQUAL", lacks the _TO that the constant's name ends
 * with. Code that goes through the constant is unaffected, but a bundle or caller that writes the
 * key as a literal must use this shorter string.
 */
public static final String TEXT_NUMBERFILTER_LESS_THAN_EQUAL_TO = "TEXT_NUMBERFILTER_LESS_THAN_EQUAL";
public static final String TEXT_NUMBERFILTER_GREATER_THAN = "TEXT_NUMBERFILTER_GREATER_THAN";
public static final String TEXT_NUMBERFILTER_GREATER_THAN_EQUAL_TO = "TEXT_NUMBERFILTER_GREATER_THAN_EQUAL_TO";
public static final String TEXT_NUMBERFILTER_EQUAL_TO = "TEXT_NUMBERFILTER_EQUAL_TO";
public static final String TEXT_NUMBERFILTER_NOT_EQUAL_TO = "TEXT_NUMBERFILTER_NOT_EQUAL_TO";
/**
 * The two between texts differ in their parenthesised note: BETWEEN says the range ends are
 * excluded, and BETWEEN_INCLUSIVE says they are included. This class holds only that wording and
 * no comparison logic.
 */
public static final String TEXT_NUMBERFILTER_BETWEEN = "TEXT_NUMBERFILTER_BETWEEN";
public static final String TEXT_NUMBERFILTER_BETWEEN_INCLUSIVE = "TEXT_NUMBERFILTER_BETWEEN_INCLUSIVE";

/**
 * The date-filter labels pair a date and a time field for each bound. The start fields read "日付"
 * and "時刻", and the end fields add " 2", the same scheme the number filter uses.
 */
public static final String TEXT_DATEFILTER_CONDITION = "TEXT_DATEFILTER_CONDITION";
public static final String TEXT_DATEFILTER_STARTDATE = "TEXT_DATEFILTER_STARTDATE";
public static final String TEXT_DATEFILTER_ENDDATE = "TEXT_DATEFILTER_ENDDATE";
public static final String TEXT_DATEFILTER_STARTTIME = "TEXT_DATEFILTER_STARTTIME";
public static final String TEXT_DATEFILTER_ENDTIME = "TEXT_DATEFILTER_ENDTIME";
public static final String TEXT_DATEFILTER_ALL_DATES = "TEXT_DATEFILTER_ALL_DATES";
/**
 * BEFORE, AFTER and BETWEEN end with a colon, as the number-filter comparisons do. ALL_DATES has
 * no colon, because it needs no entered date.
 */
public static final String TEXT_DATEFILTER_BEFORE = "TEXT_DATEFILTER_BEFORE";
public static final String TEXT_DATEFILTER_AFTER = "TEXT_DATEFILTER_AFTER";
public static final String TEXT_DATEFILTER_BETWEEN = "TEXT_DATEFILTER_BETWEEN";

// Strings for the Sort Dialogue
public static final String TEXT_SORTDIALOG_FIRSTSORT = "TEXT_SORTDIALOG_SORT0";
/**
 * The sort-slot constants are named FIRSTSORT to FIFTHSORT (FIRSTSORT sits just above), but their
 * keys are zero-based: SECONDSORT is "TEXT_SORTDIALOG_SORT1" and FIFTHSORT is
 * "TEXT_SORTDIALOG_SORT4". A key built from a slot index n is "TEXT_SORTDIALOG_SORT" + n, with n
 * from 0 to 4.
 */
public static final String TEXT_SORTDIALOG_SECONDSORT = "TEXT_SORTDIALOG_SORT1";
public static final String TEXT_SORTDIALOG_THIRDSORT = "TEXT_SORTDIALOG_SORT2";
public static final String TEXT_SORTDIALOG_FOURTHSORT = "TEXT_SORTDIALOG_SORT3";
public static final String TEXT_SORTDIALOG_FIFTHSORT = "TEXT_SORTDIALOG_SORT4";

/**
 * ASCENDING and DESCENDING are the two sort-order choices. TEXT_FDATEXT_SORTDIALOG_SORTORDER
 * quotes these same two words, so rewording one means rewording the other.
 */
public static final String TEXT_SORTDIALOG_ASCENDING = "TEXT_SORTDIALOG_ASCENDING";
public static final String TEXT_SORTDIALOG_DESCENDING = "TEXT_SORTDIALOG_DESCENDING";

// Strings for the BooleanFilter Dialogue
public static final String TEXT_BOOLEANFILTER_ITEMS = "TEXT_BOOLEANFILTER_ITEMS";
/**
 * TRUE, FALSE and EITHER label the three boolean-filter choices. The _HEADER keys map to the
 * shorter forms of the TRUE and FALSE words, without the trailing "の項目".
 */
public static final String TEXT_BOOLEANFILTER_TRUE = "TEXT_BOOLEANFILTER_TRUE";
public static final String TEXT_BOOLEANFILTER_FALSE = "TEXT_BOOLEANFILTER_FALSE";
public static final String TEXT_BOOLEANFILTER_EITHER = "TEXT_BOOLEANFILTER_EITHER";
public static final String TEXT_BOOLEANFILTER_TRUE_HEADER = "TEXT_BOOLEANFILTER_TRUE_HEADER";
public static final String TEXT_BOOLEANFILTER_FALSE_HEADER = "TEXT_BOOLEANFILTER_FALSE_HEADER";

// Strings for the Filters Title Row
public static final String TEXT_SELECTFILTER_ITEM = "TEXT_SELECTFILTER_ITEM";

// Strings for the ActionInfo List
public static final String TEXT_TABLE_ACTIONS_LABEL = "TEXT_TABLE_ACTIONS_LABEL";

/**
 * Like TEXT_TABLE_ACTIONS_LABEL, this text is wrapped in "---" markers on both sides.
 * TEXT_TABLE_ACTIONS_SELECT_HIDDEN_LABEL supplies the plain form for aural rendering.
 */
public static final String TEXT_TABLE_ACTIONS_SELECT_LABEL = "TEXT_TABLE_ACTIONS_SELECT_LABEL";


/**
 * Maps to "項目", the same text used by TEXT_BOOLEANFILTER_ITEMS, TEXT_SELECTFILTER_ITEM and the
 * matching FDA titles. They are separate keys, so each can be changed alone.
 */
public static final String TEXT_STATUSINFOFILTER_ITEMS = "TEXT_STATUSINFOFILTER_ITEMS";

// Strings for the Hidden HTML elements within the table
/** The hidden table actions dropdown label used for aural rendering. */
public static final String TEXT_TABLE_ACTIONS_SELECT_HIDDEN_LABEL = "TEXT_TABLE_ACTIONS_SELECT_HIDDEN_LABEL";
/** The hidden page entry control label used for aural rendering. */
public static final String TEXT_PAGE_ENTRY_HIDDEN_LABEL = "TEXT_PAGE_ENTRY_HIDDEN_LABEL";

/**
 * The two dropdown action entries map to "選択されたすべてを変更" and "デフォルトの復元".
 */
public static final String TEXT_DROPDOWN_ACTION_CHANGE_ALL_SELECTED = "TEXT_DROPDOWN_ACTION_CHANGE_ALL_SELECTED";
public static final String TEXT_DROPDOWN_ACTION_RESTORE_DEFAULTS = "TEXT_DROPDOWN_ACTION_RESTORE_DEFAULTS";

/** Quick filter text
 *
 */
public static final String TEXT_QUICKFILTER_ALL = "TEXT_QUICKFILTER_ALL";
//********** JWCL alt text and FDAs **********
public static final String TEXT_FDATEXT_ACTIONS = "TEXT_FDATEXT_ACTIONS";
/**
 * From here the FDA keys come in pairs. FDATITLE maps to a short title, and FDATEXT maps to one or
 * more sentences of help for the same control. contents_ lists each pair title-first while these
 * declarations often put the text first; the order does not affect lookup, which goes through the
 * map.
 */
public static final String TEXT_FDATITLE_ACTIONS = "TEXT_FDATITLE_ACTIONS";
/**
 * The help text for this key quotes the Go button's wording in 「」 brackets. If
 * TEXT_ACTIONS_GO_BUTTON's text changes, this text and TEXT_FDATEXT_ACTIONS still name the old
 * wording until they are edited too.
 */
public static final String TEXT_FDATEXT_ACTIONS_GO_BUTTON = "TEXT_FDATEXT_ACTIONS_GO_BUTTON";
public static final String TEXT_FDATITLE_ACTIONS_GO_BUTTON = "TEXT_FDATITLE_ACTIONS_GO_BUTTON";
/**
 * The OK and Cancel help texts describe saving and closing versus leaving without saving, and
 * their titles quote the button texts in 「」 brackets.
 */
public static final String TEXT_FDATEXT_OK_BUTTON = "TEXT_FDATEXT_OK_BUTTON";
public static final String TEXT_FDATITLE_OK_BUTTON = "TEXT_FDATITLE_OK_BUTTON";
public static final String TEXT_FDATEXT_CANCEL_BUTTON = "TEXT_FDATEXT_CANCEL_BUTTON";
public static final String TEXT_FDATITLE_CANCEL_BUTTON = "TEXT_FDATITLE_CANCEL_BUTTON";

/**
 * The string-filter FDA pairs repeat the dialog labels as titles. The CONDITION help refers to the
 * field just before it, which is the TEXT field, so the two fields are expected in that order on
 * screen.
 */
public static final String TEXT_FDATEXT_STRINGFILTER_MATCHCASE = "TEXT_FDATEXT_STRINGFILTER_MATCHCASE";
public static final String TEXT_FDATITLE_STRINGFILTER_MATCHCASE = "TEXT_FDATITLE_STRINGFILTER_MATCHCASE";
public static final String TEXT_FDATEXT_STRINGFILTER_TEXT = "TEXT_FDATEXT_STRINGFILTER_TEXT";
public static final String TEXT_FDATITLE_STRINGFILTER_TEXT = "TEXT_FDATITLE_STRINGFILTER_TEXT";
public static final String TEXT_FDATEXT_STRINGFILTER_CONDITION = "TEXT_FDATEXT_STRINGFILTER_CONDITION";
public static final String TEXT_FDATITLE_STRINGFILTER_CONDITION = "TEXT_FDATITLE_STRINGFILTER_CONDITION";

/**
 * The sort-dialog FDA keys follow the same zero-based SORT0 to SORT4 scheme as the dialog labels,
 * with FDATEXT_ or FDATITLE_ after "TEXT_". The help texts for SORT1 to SORT4 are identical and
 * refer back to the first-sort box by its quoted title.
 */
public static final String TEXT_FDATEXT_SORTDIALOG_FIRSTSORT = "TEXT_FDATEXT_SORTDIALOG_SORT0";
public static final String TEXT_FDATITLE_SORTDIALOG_FIRSTSORT = "TEXT_FDATITLE_SORTDIALOG_SORT0";
public static final String TEXT_FDATEXT_SORTDIALOG_SECONDSORT = "TEXT_FDATEXT_SORTDIALOG_SORT1";
public static final String TEXT_FDATITLE_SORTDIALOG_SECONDSORT = "TEXT_FDATITLE_SORTDIALOG_SORT1";
public static final String TEXT_FDATEXT_SORTDIALOG_THIRDSORT = "TEXT_FDATEXT_SORTDIALOG_SORT2";
public static final String TEXT_FDATITLE_SORTDIALOG_THIRDSORT = "TEXT_FDATITLE_SORTDIALOG_SORT2";
public static final String TEXT_FDATEXT_SORTDIALOG_FOURTHSORT = "TEXT_FDATEXT_SORTDIALOG_SORT3";
public static final String TEXT_FDATITLE_SORTDIALOG_FOURTHSORT = "TEXT_FDATITLE_SORTDIALOG_SORT3";
public static final String TEXT_FDATEXT_SORTDIALOG_FIFTHSORT= "TEXT_FDATEXT_SORTDIALOG_SORT4";
public static final String TEXT_FDATITLE_SORTDIALOG_FIFTHSORT = "TEXT_FDATITLE_SORTDIALOG_SORT4";
/**
 * SORTORDER is a single title/text pair for the order choice rather than one pair per sort slot.
 */
public static final String TEXT_FDATEXT_SORTDIALOG_SORTORDER = "TEXT_FDATEXT_SORTDIALOG_SORTORDER";
public static final String TEXT_FDATITLE_SORTDIALOG_SORTORDER = "TEXT_FDATITLE_SORTDIALOG_SORTORDER";

/**
 * The boolean-filter help text explains that choosing every item leaves the table data unfiltered.
 */
public static final String TEXT_FDATEXT_BOOLEANFILTER_ITEMS = "TEXT_FDATEXT_BOOLEANFILTER_ITEMS";
public static final String TEXT_FDATITLE_BOOLEANFILTER_ITEMS = "TEXT_FDATITLE_BOOLEANFILTER_ITEMS";

/**
 * The select-filter help describes picking one item from a drop-down list to filter the column.
 */
public static final String TEXT_FDATEXT_SELECTFILTER_ITEM = "TEXT_FDATEXT_SELECTFILTER_ITEM";
public static final String TEXT_FDATITLE_SELECTFILTER_ITEM = "TEXT_FDATITLE_SELECTFILTER_ITEM";

/**
 * STARTNUMBER and ENDNUMBER share the same help text, and only their titles differ, by the " 2".
 * The CONDITION help lists the comparisons and gives a 1 to 5 range as its example.
 */
public static final String TEXT_FDATEXT_NUMBERFILTER_STARTNUMBER = "TEXT_FDATEXT_NUMBERFILTER_STARTNUMBER";
public static final String TEXT_FDATITLE_NUMBERFILTER_STARTNUMBER = "TEXT_FDATITLE_NUMBERFILTER_STARTNUMBER";
public static final String TEXT_FDATEXT_NUMBERFILTER_ENDNUMBER = "TEXT_FDATEXT_NUMBERFILTER_ENDNUMBER";
public static final String TEXT_FDATITLE_NUMBERFILTER_ENDNUMBER = "TEXT_FDATITLE_NUMBERFILTER_ENDNUMBER";
public static final String TEXT_FDATEXT_NUMBERFILTER_CONDITION = "TEXT_FDATEXT_NUMBERFILTER_CONDITION";
public static final String TEXT_FDATITLE_NUMBERFILTER_CONDITION = "TEXT_FDATITLE_NUMBERFILTER_CONDITION";

/**
 * As with the numbers, the start and end date keys share one help text, and so do the two time
 * keys. The date help mentions a calendar icon and the time help a clock icon.
 */
public static final String TEXT_FDATEXT_DATEFILTER_STARTDATE = "TEXT_FDATEXT_DATEFILTER_STARTDATE";
public static final String TEXT_FDATITLE_DATEFILTER_STARTDATE = "TEXT_FDATITLE_DATEFILTER_STARTDATE";
public static final String TEXT_FDATEXT_DATEFILTER_ENDDATE = "TEXT_FDATEXT_DATEFILTER_ENDDATE";
public static final String TEXT_FDATITLE_DATEFILTER_ENDDATE = "TEXT_FDATITLE_DATEFILTER_ENDDATE";
public static final String TEXT_FDATEXT_DATEFILTER_STARTTIME = "TEXT_FDATEXT_DATEFILTER_STARTTIME";
public static final String TEXT_FDATITLE_DATEFILTER_STARTTIME = "TEXT_FDATITLE_DATEFILTER_STARTTIME";
public static final String TEXT_FDATEXT_DATEFILTER_ENDTIME = "TEXT_FDATEXT_DATEFILTER_ENDTIME";
public static final String TEXT_FDATITLE_DATEFILTER_ENDTIME = "TEXT_FDATITLE_DATEFILTER_ENDTIME";
public static final String TEXT_FDATEXT_DATEFILTER_CONDITION = "TEXT_FDATEXT_DATEFILTER_CONDITION";
public static final String TEXT_FDATITLE_DATEFILTER_CONDITION = "TEXT_FDATITLE_DATEFILTER_CONDITION";

/**
 * Paging help: PREVIOUS and NEXT describe the arrow icons, PAGE_ENTRY the page-number field, and
 * PAGE_GO_BUTTON the button that jumps to the page entered in that field.
 */
public static final String TEXT_FDATEXT_PREVIOUS = "TEXT_FDATEXT_PREVIOUS";
public static final String TEXT_FDATITLE_PREVIOUS = "TEXT_FDATITLE_PREVIOUS";
public static final String TEXT_FDATEXT_PAGE_ENTRY = "TEXT_FDATEXT_PAGE_ENTRY";
public static final String TEXT_FDATITLE_PAGE_ENTRY = "TEXT_FDATITLE_PAGE_ENTRY";
public static final String TEXT_FDATEXT_PAGE_GO_BUTTON = "TEXT_FDATEXT_PAGE_GO_BUTTON";
public static final String TEXT_FDATITLE_PAGE_GO_BUTTON = "TEXT_FDATITLE_PAGE_GO_BUTTON";

/**
 * TITLE_NEXT's text "次のページ" is also the text of ALT_TAG_IMAGE_NEXT, and PREVIOUS is paired the
 * same way.
 */
public static final String TEXT_FDATEXT_NEXT = "TEXT_FDATEXT_NEXT";
public static final String TEXT_FDATITLE_NEXT = "TEXT_FDATITLE_NEXT";
/**
 * The SINGLE_SELECTION help says only one item can be chosen with the radio buttons, while the
 * MULTIPLE_SELECTION help says several check boxes can be ticked.
 */
public static final String TEXT_FDATEXT_SINGLE_SELECTION = "TEXT_FDATEXT_SINGLE_SELECTION";
public static final String TEXT_FDATITLE_SINGLE_SELECTION = "TEXT_FDATITLE_SINGLE_SELECTION";
public static final String TEXT_FDATEXT_MULTIPLE_SELECTION = "TEXT_FDATEXT_MULTIPLE_SELECTION";
public static final String TEXT_FDATITLE_MULTIPLE_SELECTION = "TEXT_FDATITLE_MULTIPLE_SELECTION";
/**
 * The SELECT_ALL and DESELECT_ALL titles match the texts of ALT_TAG_IMAGE_SELECT_ALL and
 * ALT_TAG_IMAGE_DESELECT_ALL.
 */
public static final String TEXT_FDATEXT_SELECT_ALL = "TEXT_FDATEXT_SELECT_ALL";
public static final String TEXT_FDATITLE_SELECT_ALL = "TEXT_FDATITLE_SELECT_ALL";
public static final String TEXT_FDATEXT_DESELECT_ALL = "TEXT_FDATEXT_DESELECT_ALL";
public static final String TEXT_FDATITLE_DESELECT_ALL = "TEXT_FDATITLE_DESELECT_ALL";

/**
 * The SHOW and HIDE filter-row help texts differ only in their first sentence (add versus remove
 * the row), and share the rest.
 */
public static final String TEXT_FDATEXT_SHOW_FILTER_ROW = "TEXT_FDATEXT_SHOW_FILTER_ROW";
public static final String TEXT_FDATITLE_SHOW_FILTER_ROW = "TEXT_FDATITLE_SHOW_FILTER_ROW";
public static final String TEXT_FDATEXT_HIDE_FILTER_ROW = "TEXT_FDATEXT_HIDE_FILTER_ROW";
public static final String TEXT_FDATITLE_HIDE_FILTER_ROW = "TEXT_FDATITLE_HIDE_FILTER_ROW";
/**
 * The EDIT_FILTER help quotes 「フィルター」, the text of TEXT_NO_FILTER, as the initial label under each
 * column header. Rewording TEXT_NO_FILTER leaves this help and the CLEAR_FILTERS help quoting the
 * old word.
 */
public static final String TEXT_FDATEXT_EDIT_FILTER = "TEXT_FDATEXT_EDIT_FILTER";
public static final String TEXT_FDATITLE_EDIT_FILTER = "TEXT_FDATITLE_EDIT_FILTER";
/**
 * The APPLY key names the action a click performs, but its title reads "filter off", because the
 * icon shows an inactive filter. The UNAPPLY title conversely reads "filter on".
 * ALT_TAG_IMAGE_APPLY_FILTER and ALT_TAG_IMAGE_UNAPPLY_FILTER follow the same state-based wording.
 */
public static final String TEXT_FDATEXT_APPLY_FILTER = "TEXT_FDATEXT_APPLY_FILTER";
public static final String TEXT_FDATITLE_APPLY_FILTER = "TEXT_FDATITLE_APPLY_FILTER";
public static final String TEXT_FDATEXT_UNAPPLY_FILTER = "TEXT_FDATEXT_UNAPPLY_FILTER";
public static final String TEXT_FDATITLE_UNAPPLY_FILTER = "TEXT_FDATITLE_UNAPPLY_FILTER";
/**
 * The RECYCLE_FILTER help describes reapplying the column's filter after its data has been
 * updated.
 */
public static final String TEXT_FDATEXT_RECYCLE_FILTER = "TEXT_FDATEXT_RECYCLE_FILTER";
public static final String TEXT_FDATITLE_RECYCLE_FILTER = "TEXT_FDATITLE_RECYCLE_FILTER";
/**
 * The help texts here cover clearing every filter back to its initial label, clearing the sort on
 * every column, and editing the sort criteria.
 */
public static final String TEXT_FDATEXT_CLEAR_FILTERS = "TEXT_FDATEXT_CLEAR_FILTERS";
public static final String TEXT_FDATITLE_CLEAR_FILTERS = "TEXT_FDATITLE_CLEAR_FILTERS";
public static final String TEXT_FDATEXT_CLEAR_SORTS = "TEXT_FDATEXT_CLEAR_SORTS";
public static final String TEXT_FDATITLE_CLEAR_SORTS = "TEXT_FDATITLE_CLEAR_SORTS";
public static final String TEXT_FDATEXT_EDIT_SORT = "TEXT_FDATEXT_EDIT_SORT";
public static final String TEXT_FDATITLE_EDIT_SORT = "TEXT_FDATITLE_EDIT_SORT";

/**
 * The COLLAPSE help states that the column headers and the sort/filter information row stay
 * visible while the table contents are hidden.
 */
public static final String TEXT_FDATEXT_COLLAPSE_TABLE = "TEXT_FDATEXT_COLLAPSE_TABLE";
public static final String TEXT_FDATITLE_COLLAPSE_TABLE = "TEXT_FDATITLE_COLLAPSE_TABLE";
public static final String TEXT_FDATEXT_EXPAND_TABLE = "TEXT_FDATEXT_EXPAND_TABLE";
public static final String TEXT_FDATITLE_EXPAND_TABLE = "TEXT_FDATITLE_EXPAND_TABLE";

/**
 * In the action-bar keys the declarations list the title before the text, the reverse of most
 * pairs above, which does not matter to lookup.
 */
public static final String TEXT_FDATITLE_SHOW_ACTION_BAR = "TEXT_FDATITLE_SHOW_ACTION_BAR";
public static final String TEXT_FDATEXT_SHOW_ACTION_BAR = "TEXT_FDATEXT_SHOW_ACTION_BAR";
public static final String TEXT_FDATITLE_HIDE_ACTION_BAR = "TEXT_FDATITLE_HIDE_ACTION_BAR";
public static final String TEXT_FDATEXT_HIDE_ACTION_BAR = "TEXT_FDATEXT_HIDE_ACTION_BAR";
public static final String TEXT_FDATITLE_CLOSE_ACTION_BAR = "TEXT_FDATITLE_CLOSE_ACTION_BAR";
public static final String TEXT_FDATEXT_CLOSE_ACTION_BAR = "TEXT_FDATEXT_CLOSE_ACTION_BAR";

/**
 * Each sort-state help text says what a click does next. Ascending leads to descending, descending
 * to ascending, and unsorted to ascending. The ALT_TAG_IMAGE_SORT_* texts state the same
 * transitions in shorter form.
 */
public static final String TEXT_FDATITLE_ASCENDING_SORT = "TEXT_FDATITLE_ASCENDING_SORT";
public static final String TEXT_FDATEXT_ASCENDING_SORT = "TEXT_FDATEXT_ASCENDING_SORT";
public static final String TEXT_FDATITLE_DESCENDING_SORT = "TEXT_FDATITLE_DESCENDING_SORT";
public static final String TEXT_FDATEXT_DESCENDING_SORT = "TEXT_FDATEXT_DESCENDING_SORT";
public static final String TEXT_FDATITLE_NOT_SORTED = "TEXT_FDATITLE_NOT_SORTED";
public static final String TEXT_FDATEXT_NOT_SORTED = "TEXT_FDATEXT_NOT_SORTED";

/**
 * CONFIGURE_COLUMNS is a single title/text pair, and its title matches
 * ALT_TAG_IMAGE_CONFIGURE_COLUMNS.
 */
public static final String TEXT_FDATITLE_CONFIGURE_COLUMNS = "TEXT_FDATITLE_CONFIGURE_COLUMNS";
public static final String TEXT_FDATEXT_CONFIGURE_COLUMNS = "TEXT_FDATEXT_CONFIGURE_COLUMNS";

// Alt tags for images
public static final String ALT_TAG_IMAGE_PREVIOUS = "ALT_TAG_IMAGE_PREVIOUS";
/**
 * The ALT_TAG_IMAGE_* keys hold the alternative text for images. Several of them map to the same
 * words as the corresponding FDA titles, but they are separate keys.
 */
public static final String ALT_TAG_IMAGE_NEXT = "ALT_TAG_IMAGE_NEXT";
/**
 * RADIO_ON and SELECT_ON both map to "選択済み", and RADIO_OFF and SELECT_OFF both map to "選択されていない".
 * The radio and check-box images therefore read alike in this locale.
 */
public static final String ALT_TAG_IMAGE_RADIO_ON = "ALT_TAG_IMAGE_RADIO_ON";
public static final String ALT_TAG_IMAGE_RADIO_OFF = "ALT_TAG_IMAGE_RADIO_OFF";
public static final String ALT_TAG_IMAGE_SELECT_ON = "ALT_TAG_IMAGE_SELECT_ON";
public static final String ALT_TAG_IMAGE_SELECT_OFF = "ALT_TAG_IMAGE_SELECT_OFF";
/**
 * The boolean image alt texts are the untranslated English words "False" and "True".
 */
public static final String ALT_TAG_IMAGE_BOOLEAN_FALSE = "ALT_TAG_IMAGE_BOOLEAN_FALSE";
public static final String ALT_TAG_IMAGE_BOOLEAN_TRUE = "ALT_TAG_IMAGE_BOOLEAN_TRUE";
public static final String ALT_TAG_IMAGE_SELECT_ALL = "ALT_TAG_IMAGE_SELECT_ALL";
public static final String ALT_TAG_IMAGE_DESELECT_ALL = "ALT_TAG_IMAGE_DESELECT_ALL";
public static final String ALT_TAG_IMAGE_SHOW_FILTER_ROW = "ALT_TAG_IMAGE_SHOW_FILTER_ROW";
public static final String ALT_TAG_IMAGE_HIDE_FILTER_ROW = "ALT_TAG_IMAGE_HIDE_FILTER_ROW";
/**
 * The texts read "filter inactive" and "filter active": they describe the state the image shows,
 * not the action its key names.
 */
public static final String ALT_TAG_IMAGE_APPLY_FILTER = "ALT_TAG_IMAGE_APPLY_FILTER";
public static final String ALT_TAG_IMAGE_UNAPPLY_FILTER = "ALT_TAG_IMAGE_UNAPPLY_FILTER";
public static final String ALT_TAG_IMAGE_RECYCLE_FILTER = "ALT_TAG_IMAGE_RECYCLE_FILTER";
public static final String ALT_TAG_IMAGE_CLEAR_FILTERS = "ALT_TAG_IMAGE_CLEAR_FILTERS";
public static final String ALT_TAG_IMAGE_CLEAR_SORTS = "ALT_TAG_IMAGE_CLEAR_SORTS";
public static final String ALT_TAG_IMAGE_EDIT_SORT = "ALT_TAG_IMAGE_EDIT_SORT";
/**
 * These three alt texts combine the current state and the click result in one string, separated by
 * " - ".
 */
public static final String ALT_TAG_IMAGE_SORT_ASCENDING = "ALT_TAG_IMAGE_SORT_ASCENDING";
public static final String ALT_TAG_IMAGE_SORT_DESCENDING = "ALT_TAG_IMAGE_SORT_DESCENDING";
public static final String ALT_TAG_IMAGE_NOT_SORTED = "ALT_TAG_IMAGE_NOT_SORTED";

/**
 * The collapse and expand alt texts match the titles of the FDA pairs for the same actions.
 */
public static final String ALT_TAG_IMAGE_COLLAPSE_TABLE = "ALT_TAG_IMAGE_COLLAPSE_TABLE";
public static final String ALT_TAG_IMAGE_EXPAND_TABLE = "ALT_TAG_IMAGE_EXPAND_TABLE";

/**
 * SHOW and HIDE map to the same texts as TEXT_FDATITLE_SHOW_ACTION_BAR and
 * TEXT_FDATITLE_HIDE_ACTION_BAR. CLOSE adds its own text for closing the inline action bar.
 */
public static final String ALT_TAG_IMAGE_SHOW_ACTIONBAR = "ALT_TAG_IMAGE_SHOW_ACTIONBAR";
public static final String ALT_TAG_IMAGE_HIDE_ACTIONBAR = "ALT_TAG_IMAGE_HIDE_ACTIONBAR";
public static final String ALT_TAG_IMAGE_CLOSE_ACTIONBAR = "ALT_TAG_IMAGE_CLOSE_ACTIONBAR";

public static final String ALT_TAG_IMAGE_CONFIGURE_COLUMNS = "ALT_TAG_IMAGE_CONFIGURE_COLUMNS";
/**
 * EXPORT_DATA maps to "データのエクスポート".
 */
public static final String ALT_TAG_IMAGE_EXPORT_DATA = "ALT_TAG_IMAGE_EXPORT_DATA";
/**
 * Unlike the other alt texts, the ERROR text is a full sentence, saying an error occurred while
 * collecting the data.
 */
public static final String ALT_TAG_IMAGE_ERROR = "ALT_TAG_IMAGE_ERROR";


//********** CONTENTS ***********
static private final Object[][] contents_ = {
    {TEXT_STATUS_TOTAL               , " 合計: {0}"},
    {TEXT_STATUS_FILTERED            , " フィルター済み: {0}"},
    {TEXT_STATUS_DISPLAYED            , " 表示済み: {0}"},
    {TEXT_STATUS_SELECTED            , " 選択済み: {0}"},
    {TEXT_PAGE_COUNT , "ページ {0} / {1}"},

    {TEXT_NONE               , "なし"},
    {TEXT_GO_BUTTON               , "進む"},
    {TEXT_REFRESH_BUTTON             , "最新表示"},
    {TEXT_ACTIONS_GO_BUTTON          , "進む"},
    {TEXT_OK_BUTTON               , "OK"},
    {TEXT_CANCEL_BUTTON              , "キャンセル"},
    {TEXT_SELECTION_COLUMN_TITLE, "選択"},

    {TEXT_NO_FILTER , "フィルター"},
    {TEXT_STRINGFILTER_CONTAINS , "次を含む:"},
    {TEXT_STRINGFILTER_NOT_CONTAINED , "次を含まない:"},
    {TEXT_STRINGFILTER_STARTSWITH , "次で始まる:"},
    {TEXT_STRINGFILTER_ENDSWITH , "次で終わる:"},
    {TEXT_STRINGFILTER_MATCHCASE , "大文字小文字の区別"},
    {TEXT_STRINGFILTER_MATCHES , "次に一致する:"},
    {TEXT_STRINGFILTER_IS_EMPTY , "空である"},
    {TEXT_STRINGFILTER_NOT_EMPTY , "空ではない"},
    {TEXT_STRINGFILTER_TEXT , "テキスト"},
    {TEXT_STRINGFILTER_CONDITION , "条件"},

    {TEXT_SORTDIALOG_FIRSTSORT , "最初ソート"},
    {TEXT_SORTDIALOG_SECONDSORT , "2 番目ソート"},
    {TEXT_SORTDIALOG_THIRDSORT , "3 番目ソート"},
    {TEXT_SORTDIALOG_FOURTHSORT , "4 番目ソート"},
    {TEXT_SORTDIALOG_FIFTHSORT , "5 番目ソート"},
    {TEXT_SORTDIALOG_ASCENDING , "昇順"},
    {TEXT_SORTDIALOG_DESCENDING , "降順"},

    {TEXT_BOOLEANFILTER_ITEMS, "項目"},
    {TEXT_BOOLEANFILTER_TRUE, "検査済みの項目"},
    {TEXT_BOOLEANFILTER_FALSE, "未検査の項目"},
    {TEXT_BOOLEANFILTER_EITHER, "すべての項目"},
    {TEXT_BOOLEANFILTER_TRUE_HEADER, "検査済み"},
    {TEXT_BOOLEANFILTER_FALSE_HEADER, "未検査"},

    {TEXT_NUMBERFILTER_CONDITION , "条件"},
    {TEXT_NUMBERFILTER_STARTNUMBER , "番号"},
    {TEXT_NUMBERFILTER_ENDNUMBER , "番号 2"},
    {TEXT_NUMBERFILTER_ALL_NUMBERS , "すべての番号"},
    {TEXT_NUMBERFILTER_LESS_THAN , "次の番号より小さい番号:"},
    {TEXT_NUMBERFILTER_LESS_THAN_EQUAL_TO , "次の番号以下の番号:"},
    {TEXT_NUMBERFILTER_GREATER_THAN , "次の番号より大きい番号:"},
    {TEXT_NUMBERFILTER_GREATER_THAN_EQUAL_TO , "次の番号以上の番号:"},
    {TEXT_NUMBERFILTER_EQUAL_TO , "次の番号と同じ番号:"},
    {TEXT_NUMBERFILTER_NOT_EQUAL_TO , "次の番号と異なる番号:"},
    {TEXT_NUMBERFILTER_BETWEEN , "次の範囲にある番号 (範囲指定の番号は含まない):"},
    {TEXT_NUMBERFILTER_BETWEEN_INCLUSIVE , "次の範囲にある番号 (範囲指定の番号を含む):"},

    {TEXT_DATEFILTER_CONDITION , "条件"},
    {TEXT_DATEFILTER_STARTDATE , "日付"},
    {TEXT_DATEFILTER_ENDDATE , "日付 2"},
    {TEXT_DATEFILTER_STARTTIME , "時刻"},
    {TEXT_DATEFILTER_ENDTIME , "時刻 2"},
    {TEXT_DATEFILTER_ALL_DATES , "すべての日付"},
    {TEXT_DATEFILTER_BEFORE , "次の日付まで:"},
    {TEXT_DATEFILTER_AFTER , "次の日付より後:"},
    {TEXT_DATEFILTER_BETWEEN , "次の範囲の日付:"},

    {TEXT_SELECTFILTER_ITEM , "項目"},

    {TEXT_TABLE_ACTIONS_LABEL , "--- テーブル・アクション ---"},
    {TEXT_TABLE_ACTIONS_SELECT_LABEL , "--- 選択アクション ---"},
    {TEXT_STATUSINFOFILTER_ITEMS , "項目"},

    {TEXT_TABLE_ACTIONS_SELECT_HIDDEN_LABEL , "テーブル・アクション"},
    {TEXT_PAGE_ENTRY_HIDDEN_LABEL , "ページ番号"},
    {TEXT_DROPDOWN_ACTION_CHANGE_ALL_SELECTED , "選択されたすべてを変更"},
    {TEXT_DROPDOWN_ACTION_RESTORE_DEFAULTS , "デフォルトの復元"},
    
    // Quick filters
    
    {TEXT_QUICKFILTER_ALL, "すべて"},

    //********** ALT tags & FDA text **************
    {TEXT_FDATITLE_ACTIONS, "アクションのリスト"},
    {TEXT_FDATEXT_ACTIONS, "これはアクションのリストです。アクションを選択してから「進む」ボタンをクリックしてください。"},
    {TEXT_FDATITLE_ACTIONS_GO_BUTTON , "「進む」ボタン"},
    {TEXT_FDATEXT_ACTIONS_GO_BUTTON , "ドロップダウン・リストで選択したアクションを実行するには、このボタンをクリックします。"},
    {TEXT_FDATITLE_OK_BUTTON , "「OK」ボタン"},
    {TEXT_FDATEXT_OK_BUTTON , "データを入力して保存し、ウィンドウをクローズするには、このボタンをクリックします。"},
    {TEXT_FDATITLE_CANCEL_BUTTON , "「キャンセル」ボタン"},
    {TEXT_FDATEXT_CANCEL_BUTTON , "データを入力したり保存したりせずにウィンドウを終了するには、このボタンをクリックします。"},

    {TEXT_FDATITLE_STRINGFILTER_MATCHCASE , "大文字小文字の区別"},
    {TEXT_FDATEXT_STRINGFILTER_MATCHCASE , "大文字と小文字を区別するには、このボックスにチェック・マークを付けます。"},
    {TEXT_FDATITLE_STRINGFILTER_TEXT , "テキスト"},
    {TEXT_FDATEXT_STRINGFILTER_TEXT , "テーブル列の内容をフィルターするときに使用するテキストや数字などの文字を入力します。"},
    {TEXT_FDATITLE_STRINGFILTER_CONDITION , "条件"},
    {TEXT_FDATEXT_STRINGFILTER_CONDITION , "直前のフィールドで入力したテキストや数字などの文字がデータに含まれるのか、含まれないのか、データがその文字で始まるのか、終わるのかに基づいて、テーブル列の内容をフィルターできます。たとえば、文字「a」で始まるラストネームのみを表示するように選択できます。"},

    {TEXT_FDATITLE_SORTDIALOG_FIRSTSORT , "最初ソート"},
    {TEXT_FDATEXT_SORTDIALOG_FIRSTSORT , "ソートに使用する最初の列を選択します。"},
    {TEXT_FDATITLE_SORTDIALOG_SECONDSORT , "2 番目ソート"},
    {TEXT_FDATEXT_SORTDIALOG_SECONDSORT , "複数の列でソートを行う場合は、このボックスを使用します。リストは、「最初ソート」ボックスに指定された列でソートされてから、追加の列で順にソートされます。"},
    {TEXT_FDATITLE_SORTDIALOG_THIRDSORT, "3 番目ソート"},
    {TEXT_FDATEXT_SORTDIALOG_THIRDSORT, "複数の列でソートを行う場合は、このボックスを使用します。リストは、「最初ソート」ボックスに指定された列でソートされてから、追加の列で順にソートされます。"},
    {TEXT_FDATITLE_SORTDIALOG_FOURTHSORT , "4 番目ソート"},
    {TEXT_FDATEXT_SORTDIALOG_FOURTHSORT , "複数の列でソートを行う場合は、このボックスを使用します。リストは、「最初ソート」ボックスに指定された列でソートされてから、追加の列で順にソートされます。"},
    {TEXT_FDATITLE_SORTDIALOG_FIFTHSORT , "5 番目ソート"},
    {TEXT_FDATEXT_SORTDIALOG_FIFTHSORT , "複数の列でソートを行う場合は、このボックスを使用します。リストは、「最初ソート」ボックスに指定された列でソートされてから、追加の列で順にソートされます。"},
    {TEXT_FDATITLE_SORTDIALOG_SORTORDER, "ソート順"},
    {TEXT_FDATEXT_SORTDIALOG_SORTORDER, "ソートの並び順を選択します。「昇順」または「降順」を選びます。"},

    {TEXT_FDATITLE_BOOLEANFILTER_ITEMS, "項目"},
    {TEXT_FDATEXT_BOOLEANFILTER_ITEMS, "選択した項目または選択しない項目のいずれかを表示するように選択することで、この列の内容をフィルターします。すべての項目を選択することもできますが、その場合、このオプションを選択しても、テーブル・データはまったくフィルターされないことになります。"},

    {TEXT_FDATITLE_SELECTFILTER_ITEM, "項目"},
    {TEXT_FDATEXT_SELECTFILTER_ITEM, "ドロップダウン・リストで項目を 1 つ表示するように選択することで、この列の内容をフィルターします。"},

    {TEXT_FDATITLE_NUMBERFILTER_STARTNUMBER , "番号"},
    {TEXT_FDATEXT_NUMBERFILTER_STARTNUMBER , "テーブル列の内容をフィルターするときに使用する番号を入力します。"},
    {TEXT_FDATITLE_NUMBERFILTER_ENDNUMBER , "番号 2"},
    {TEXT_FDATEXT_NUMBERFILTER_ENDNUMBER , "テーブル列の内容をフィルターするときに使用する番号を入力します。"},
    {TEXT_FDATITLE_NUMBERFILTER_CONDITION , "条件"},
    {TEXT_FDATEXT_NUMBERFILTER_CONDITION , "すべての番号、指定値より小さい番号、指定値より大きい番号、指定値の番号、指定値以外の番号、指定値の範囲にある番号のいずれで表示するのかに基づいて、テーブル列の内容をフィルターできます。たとえば、1 から 5 までの範囲にある番号のみを表示するように選択できます。"},

    {TEXT_FDATITLE_DATEFILTER_STARTDATE , "日付"},
    {TEXT_FDATEXT_DATEFILTER_STARTDATE , "テーブル列の内容をフィルターするときに使用する日付を入力します。日付を簡単に指定するには、カレンダー・アイコンをクリックしてください。"},
    {TEXT_FDATITLE_DATEFILTER_ENDDATE , "日付 2"},
    {TEXT_FDATEXT_DATEFILTER_ENDDATE , "テーブル列の内容をフィルターするときに使用する日付を入力します。日付を簡単に指定するには、カレンダー・アイコンをクリックしてください。"},
    {TEXT_FDATITLE_DATEFILTER_STARTTIME , "時刻"},
    {TEXT_FDATEXT_DATEFILTER_STARTTIME , "テーブル列の内容をフィルターするときに使用する時刻を入力します。時刻を簡単に指定するには、時計アイコンをクリックしてください。"},
    {TEXT_FDATITLE_DATEFILTER_ENDTIME , "時刻 2"},
    {TEXT_FDATEXT_DATEFILTER_ENDTIME , "テーブル列の内容をフィルターするときに使用する時刻を入力します。時刻を簡単に指定するには、時計アイコンをクリックしてください。"},
    {TEXT_FDATITLE_DATEFILTER_CONDITION , "条件"},
    {TEXT_FDATEXT_DATEFILTER_CONDITION , "すべての日付、特定日までの日付、特定日より後の日付、2 つの指定日に挟まれた日付に基づいて、テーブル列の内容をフィルターできます。たとえば、7 月 1 日から 7 月 3 日までに受け取ったデータのみを表示するように選択できます。"},

    {TEXT_FDATITLE_PREVIOUS, "前のページ"},
    {TEXT_FDATEXT_PREVIOUS, "テーブルで表示対象となっている前の項目セットのテーブル内容を表示するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_PAGE_ENTRY, "ページ"},
    {TEXT_FDATEXT_PAGE_ENTRY, "特定のテーブル・データ・ページに移動する場合は、このフィールドにページ番号を入力します。ページ番号を入力したら、「進む」をクリックします。"},
    {TEXT_FDATITLE_PAGE_GO_BUTTON, "「進む」ボタン"},
    {TEXT_FDATEXT_PAGE_GO_BUTTON, "直前のフィールドに入力した特定のテーブル・データ・ページに移動するには、このボタンをクリックします。"},

    {TEXT_FDATITLE_NEXT, "次のページ"},
    {TEXT_FDATEXT_NEXT, "テーブルで表示対象となっている次の項目セットのテーブル内容を表示するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_SINGLE_SELECTION, "単一選択用ラジオ・ボタン"},
    {TEXT_FDATEXT_SINGLE_SELECTION, "ラジオ・ボタンをクリックして、項目を選択します。選択できる項目は 1 つのみです。"},

    {TEXT_FDATITLE_MULTIPLE_SELECTION, "複数選択用チェック・ボックス"},
    {TEXT_FDATEXT_MULTIPLE_SELECTION, "チェック・ボックスをクリックして、項目を選択します。複数のチェック・ボックスを選択できます。"},

    {TEXT_FDATITLE_SELECT_ALL, "すべて選択"},
    {TEXT_FDATEXT_SELECT_ALL, "テーブルのすべての項目を選択するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_DESELECT_ALL, "選択をすべて解除"},
    {TEXT_FDATEXT_DESELECT_ALL, "テーブルで選択されているすべての項目のチェック・マークを外すには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_SHOW_FILTER_ROW, "フィルター行の表示"},
    {TEXT_FDATEXT_SHOW_FILTER_ROW, "テーブル内容をフィルターできるようにするテーブル行を追加するには、このアイコンをクリックします。フィルターが各列ヘッダーの下に表示されます。「フィルター」リンクによって示されるように、フィルターは、最初はブランクです。"},

    {TEXT_FDATITLE_HIDE_FILTER_ROW, "フィルター行を隠す"},
    {TEXT_FDATEXT_HIDE_FILTER_ROW, "テーブル内容をフィルターできるようにするテーブル行を除去するには、このアイコンをクリックします。フィルターが各列ヘッダーの下に表示されます。「フィルター」リンクによって示されるように、フィルターは、最初はブランクです。"},

    {TEXT_FDATITLE_EDIT_FILTER, "フィルター内容の編集"},
    {TEXT_FDATEXT_EDIT_FILTER, "列ごとに設定されているフィルターが列ヘッダーの下に表示されます。このフィルターは、最初は「フィルター」に設定されています。特定の列のフィルター内容を定義するには、フィルターをクリックします。"},

    {TEXT_FDATITLE_APPLY_FILTER, "フィルター・オフ"},
    {TEXT_FDATEXT_APPLY_FILTER, "このアイコンは、フィルターが非アクティブである (すなわち、フィルターは定義されているが、現在適用されていない) ことを示しています。フィルターをアクティブ化するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_UNAPPLY_FILTER, "フィルター・オン"},
    {TEXT_FDATEXT_UNAPPLY_FILTER, "このアイコンは、フィルターがアクティブであることを示しています。フィルターとは、リスト内の項目を特定の表示で表すものです。フィルターを非アクティブ化するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_RECYCLE_FILTER, "フィルターのリサイクル"},
    {TEXT_FDATEXT_RECYCLE_FILTER, "この列のデータが更新されて、フィルターを使用してこのデータをリサイクルする必要があるとします。このテーブル列の内容にフィルターを再適用するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_CLEAR_FILTERS, "フィルターをすべてクリア"},
    {TEXT_FDATEXT_CLEAR_FILTERS, "すべてのフィルターから内容を削除するには、このアイコンをクリックします。すべてのフィルターが初期状態の「フィルター」に戻ります。"},

    {TEXT_FDATITLE_CLEAR_SORTS, "ソートをすべてクリア"},
    {TEXT_FDATEXT_CLEAR_SORTS, "すべてのテーブル列のソートをクリアするには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_EDIT_SORT, "ソートの編集"},
    {TEXT_FDATEXT_EDIT_SORT, "テーブル列のソート基準を編集するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_COLLAPSE_TABLE, "テーブルの縮小"},
    {TEXT_FDATEXT_COLLAPSE_TABLE, "テーブル内容を隠すには、このアイコンをクリックします。テーブル列ヘッダーと、ソート情報やフィルター情報が表示されているテーブル行は、そのまま表示されます。"},

    {TEXT_FDATITLE_EXPAND_TABLE, "テーブルの展開"},
    {TEXT_FDATEXT_EXPAND_TABLE, "テーブルの内容を表示するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_SHOW_ACTION_BAR, "インライン・アクション・バーの有効化"},
    {TEXT_FDATEXT_SHOW_ACTION_BAR, "テーブルのインライン・アクション・バーを有効化するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_HIDE_ACTION_BAR, "インライン・アクション・バーの無効化"},
    {TEXT_FDATEXT_HIDE_ACTION_BAR, "テーブルのインライン・アクション・バーを無効化するには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_ASCENDING_SORT, "昇順でソートされた列"},
    {TEXT_FDATEXT_ASCENDING_SORT, "このアイコンは、この列が昇順でソートされていることを示しています。降順でソートを行うには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_DESCENDING_SORT, "降順でソートされた列"},
    {TEXT_FDATEXT_DESCENDING_SORT, "このアイコンは、この列が降順でソートされていることを示しています。昇順でソートを行うには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_NOT_SORTED, "ソートされていない列"},
    {TEXT_FDATEXT_NOT_SORTED, "このアイコンは、この列がソートされていないことを示しています。昇順でソートを行うには、このアイコンをクリックします。"},

    {TEXT_FDATITLE_CONFIGURE_COLUMNS, "列の構成"},
    {TEXT_FDATEXT_CONFIGURE_COLUMNS, "テーブル列を構成するには、このアイコンをクリックします。"},

    {ALT_TAG_IMAGE_PREVIOUS, "前のページ"},
    {ALT_TAG_IMAGE_NEXT, "次のページ"},
    {ALT_TAG_IMAGE_RADIO_ON, "選択済み"},
    {ALT_TAG_IMAGE_RADIO_OFF, "選択されていない"},
    {ALT_TAG_IMAGE_SELECT_ON, "選択済み"},
    {ALT_TAG_IMAGE_SELECT_OFF, "選択されていない"},
    {ALT_TAG_IMAGE_BOOLEAN_FALSE, "False"},
    {ALT_TAG_IMAGE_BOOLEAN_TRUE, "True"},
    {ALT_TAG_IMAGE_SELECT_ALL, "すべて選択"},
    {ALT_TAG_IMAGE_DESELECT_ALL, "選択をすべて解除"},
    {ALT_TAG_IMAGE_SHOW_FILTER_ROW, "フィルター行の表示"},
    {ALT_TAG_IMAGE_HIDE_FILTER_ROW, "フィルター行を隠す"},
    {ALT_TAG_IMAGE_APPLY_FILTER, "フィルターは非アクティブ"},
    {ALT_TAG_IMAGE_UNAPPLY_FILTER, "フィルターはアクティブ"},
    {ALT_TAG_IMAGE_RECYCLE_FILTER, "フィルターのリサイクルが必要"},
    {ALT_TAG_IMAGE_CLEAR_FILTERS, "フィルターをすべてクリア"},
    {ALT_TAG_IMAGE_CLEAR_SORTS, "ソートをすべてクリア"},
    {ALT_TAG_IMAGE_EDIT_SORT, "ソートの編集"},
    {ALT_TAG_IMAGE_SORT_ASCENDING, "昇順ソート - 降順にソートするにはこれをクリック"},
    {ALT_TAG_IMAGE_SORT_DESCENDING, "降順ソート - 昇順にソートするにはこれをクリック"},
    {ALT_TAG_IMAGE_NOT_SORTED, "ソートされていない - 昇順にソートするにはこれをクリック"},

    {ALT_TAG_IMAGE_COLLAPSE_TABLE, "テーブルの縮小"},
    {ALT_TAG_IMAGE_EXPAND_TABLE, "テーブルの展開"},

    {ALT_TAG_IMAGE_SHOW_ACTIONBAR, "インライン・アクション・バーの有効化"},
    {ALT_TAG_IMAGE_HIDE_ACTIONBAR, "インライン・アクション・バーの無効化"},
    {ALT_TAG_IMAGE_CLOSE_ACTIONBAR, "インライン・アクション・バーのクローズ"},
    {ALT_TAG_IMAGE_CONFIGURE_COLUMNS, "列の構成"},
    {ALT_TAG_IMAGE_EXPORT_DATA, "データのエクスポート"},
    {ALT_TAG_IMAGE_ERROR, "データを収集するときにエラーが発生しました"},

    {"", ""} //dummy entry
    };
}
