package project.superracing;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int about_button=0x7f020000;
        public static final int about_text=0x7f020001;
        public static final int about_text_pt_br=0x7f020002;
        public static final int about_title=0x7f020003;
        public static final int authors_text=0x7f020004;
        public static final int authors_text_pt_br=0x7f020005;
        public static final int dpi=0x7f020006;
        public static final int game_car=0x7f020007;
        public static final int game_countdown=0x7f020008;
        public static final int game_countdown_pt_br=0x7f020009;
        public static final int game_crash_car=0x7f02000a;
        public static final int game_pause_button=0x7f02000b;
        public static final int game_race_strip=0x7f02000c;
        public static final int game_swipe_message=0x7f02000d;
        public static final int game_swipe_message_pt_br=0x7f02000e;
        public static final int game_tap_to_left=0x7f02000f;
        public static final int game_tap_to_right=0x7f020010;
        public static final int game_top_hide_car_panel=0x7f020011;
        public static final int hint_side_tap=0x7f020012;
        public static final int hint_side_tap_pt_br=0x7f020013;
        public static final int home_button=0x7f020014;
        public static final int ic_launcher=0x7f020015;
        public static final int logo=0x7f020016;
        public static final int main_race_strip=0x7f020017;
        public static final int main_super_racing_title=0x7f020018;
        public static final int main_tap_to_play_button=0x7f020019;
        public static final int main_tap_to_play_button_pt_br=0x7f02001a;
        public static final int over_crash=0x7f02001b;
        public static final int over_race_again_button=0x7f02001c;
        public static final int over_race_again_button_pt_br=0x7f02001d;
        public static final int over_title=0x7f02001e;
        public static final int over_title_pt_br=0x7f02001f;
        public static final int pause_resume_button=0x7f020020;
        public static final int pause_resume_button_pt_br=0x7f020021;
        public static final int pause_score_box=0x7f020022;
        public static final int pause_title=0x7f020023;
        public static final int pause_title_pt_br=0x7f020024;
        public static final int settings_button=0x7f020025;
        public static final int settings_left_corner=0x7f020026;
        public static final int settings_rigth_corner=0x7f020027;
        public static final int settings_sidetap_button=0x7f020028;
        public static final int settings_sound_button=0x7f020029;
        public static final int settings_sound_button_pt_br=0x7f02002a;
        public static final int settings_title=0x7f02002b;
        public static final int settings_title_pt_br=0x7f02002c;
        public static final int settings_vibration_button=0x7f02002d;
        public static final int settings_vibration_button_pt_br=0x7f02002e;
    }
    public static final class id {
        public static final int action_settings=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int button_tap_effect=0x7f040000;
        public static final int buttons=0x7f040001;
        public static final int coin_flip=0x7f040002;
        public static final int countdown=0x7f040003;
        public static final int crash=0x7f040004;
        public static final int crash_effect=0x7f040005;
        public static final int game_over=0x7f040006;
        public static final int game_over_theme=0x7f040007;
        public static final int game_theme=0x7f040008;
        public static final int in_game_music=0x7f040009;
        public static final int main_theme=0x7f04000a;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
