package tr.com.almedor.turkcellupdater;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int update_found = 2131558756;
        public static final int continue_ = 2131558517;
        public static final int close = 2131558478;
        public static final int view = 2131558761;
        public static final int remind_me_later = 2131558705;
        public static final int downloading_new_version = 2131558539;
        public static final int exit_application = 2131558562;
        public static final int update_couldn_t_be_completed = 2131558755;
        public static final int error_occured = 2131558560;
        public static final int install = 2131558577;
        public static final int launch = 2131558589;
        public static final int update_required = 2131558757;
        public static final int service_is_not_available = 2131558721;
        
    }

    public static final class drawable {
        private drawable() {}
        
        public static final int updater_warning = 2131165404;
    }

    public static final class layout {
        private layout() {}

        public static final int updater_dialog_message = 2131361915;
        public static final int updater_dialog_update_found = 2131361916;
    }

    public static final class id {
        private id() {}

        public static final int dialog_update_message_image = 2131230831;
        public static final int dialog_update_message_progress = 2131230832;
        public static final int dialog_update_found_warning = 2131230829;
        public static final int dialog_update_found_message = 2131230828;
        public static final int dialog_update_found_what_is_new = 2131230830;
        public static final int dialog_update_message_text = 2131230834;
        public static final int dialog_update_message_switcher = 2131230833;
    }
}
