package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131230738;
        public static final int action_divider = 2131230740;
        public static final int action_image = 2131230741;
        public static final int action_text = 2131230748;
        public static final int actions = 2131230749;
        public static final int async = 2131230765;
        public static final int blocking = 2131230787;
        public static final int chronometer = 2131230822;
        public static final int forever = 2131230886;
        public static final int ghost_view = 2131230888;
        public static final int icon = 2131230898;
        public static final int icon_group = 2131230899;
        public static final int info = 2131230909;
        public static final int italic = 2131230913;
        public static final int line1 = 2131230921;
        public static final int line3 = 2131230922;
        public static final int normal = 2131230957;
        public static final int notification_background = 2131230960;
        public static final int notification_main_column = 2131230961;
        public static final int notification_main_column_container = 2131230962;
        public static final int parent_matrix = 2131230976;
        public static final int right_icon = 2131231003;
        public static final int right_side = 2131231005;
        public static final int save_image_matrix = 2131231009;
        public static final int save_non_transition_alpha = 2131231010;
        public static final int save_scale_type = 2131231011;
        public static final int tag_transition_group = 2131231072;
        public static final int text = 2131231076;
        public static final int text2 = 2131231077;
        public static final int time = 2131231083;
        public static final int title = 2131231086;
        public static final int transition_current_scene = 2131231098;
        public static final int transition_layout_save = 2131231099;
        public static final int transition_position = 2131231100;
        public static final int transition_scene_layoutid_cache = 2131231101;
        public static final int transition_transform = 2131231102;
    }
}
