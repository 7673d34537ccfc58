/*
 * Holds fixed int resource identifiers, grouped into nested classes for strings, drawables, view
 * ids, styles and dialog strings. Nothing here computes or checks them, and each constant is read
 * as a plain int by the code that uses it.
 */
package com.daldemex.networkcommunication;

public final class AppResources {
    public static final class Strings {
        public static final int app_name = 2131165280;
    }

    public static final class Drawables {
        public static final int ic_launcher = 2130837676;
    }

    public static final class Ids {
        public static final int dialog_title = 2131362079;
        public static final int dialog_cance = 2131362081;
        public static final int dialog_button_re = 2131362080;
        public static final int dialog_findpsw = 2131362082;
    }
    
    public static final class Styles {
        public static final int AppBaseTheme = 2131230723;
        public static final int AppTheme = 2131230724;
        public static final int dialog1 = 2131230728;
    }
    
    public static final class DialogStrings {
    	public static final int login_dialog_psw_error = 2130903100;
    }
}
