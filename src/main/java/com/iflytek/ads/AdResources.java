/*
 * Collects the resource ids the ad code uses into three nested holders grouped by resource type,
 * each constant copying the same-named field of this package's R class. The values are integer
 * ids, not the resources themselves: layouts must be inflated, views looked up by id and strings
 * read through a Context. Adding a constant here requires the matching resource to exist,
 * otherwise the reference to R does not compile.
 */
package com.iflytek.ads;

public final class AdResources {

    /**
     * Layout ids, for inflating with a LayoutInflater or passing to setContentView.
     */
    public static final class LayoutIds {

        public static final int admob_ask_exit_dl = R.layout.admob_ask_exit_dl;

        public static final int ask_exit_dl = R.layout.ask_exit_dl;

        public static final int play_ring_show_ad_dl = R.layout.play_ring_show_ad_dl;

        public static final int sdv_ad_layout = R.layout.sdv_ad_layout;

        public static final int title_ad_layout = R.layout.title_ad_layout;

        public static final int admaila_fragment_layout = R.layout.admaila_fragment_layout;

        public static final int admob_native_express_layout = R.layout.admob_native_express_layout;

        public static final int home_bottom_ad_layout = R.layout.home_bottom_ad_layout;

        /**
         * A layout id. ViewIds.activity_web_view is a separate id of the same name, taken from
         * R.id, and the two are not interchangeable.
         */
        public static final int activity_web_view = R.layout.activity_web_view;
    }

    /**
     * Ids from R.id, for use with findViewById, as tag keys, or wherever an id resource is
     * expected. Names such as center or fitXY are id resources too and are copied here unchanged.
     */
    public static final class ViewIds {


        public static final int ad_base_layout = R.id.ad_base_layout;

        public static final int ad_container = R.id.ad_container;

        public static final int ad_markview = R.id.ad_markview;

        public static final int ad_title = R.id.ad_title;

        public static final int ad_rootview = R.id.ad_rootview;

        public static final int ad_sdv = R.id.ad_sdv;

        public static final int ad_label = R.id.ad_label;

        public static final int sdv_layout = R.id.sdv_layout;

        public static final int title_tv = R.id.title_tv;

        public static final int center = R.id.center;

        public static final int fitCenter = R.id.fitCenter;

        public static final int fitEnd = R.id.fitEnd;

        public static final int fitStart = R.id.fitStart;

        public static final int fitXY = R.id.fitXY;

        public static final int guidepageview = R.id.guidepageview;

        public static final int web_content = R.id.web_content;

        public static final int activity_web_view = R.id.activity_web_view;

        public static final int content = R.id.content;

        public static final int menu_layout = R.id.menu_layout;

        public static final int centerCrop = R.id.centerCrop;

        public static final int centerInside = R.id.centerInside;

        public static final int none = R.id.none;

        public static final int focusCrop = R.id.focusCrop;

        public static final int dlg_ok = R.id.dlg_ok;

        public static final int dlg_cancel = R.id.dlg_cancel;

        public static final int ver_sep_line = R.id.ver_sep_line;

        public static final int title_icon_sdv = R.id.title_icon_sdv;

        /**
         * Key for the ViewHolder that AdInterleaveAdapter attaches to each ad row.
         * View.setTag(int, Object) throws IllegalArgumentException for keys that are not resource
         * ids, which is why a generated id is used here. A view holding a value under this key is
         * reused as an ad row; a view without it goes to the wrapped adapter.
         */
        public static final int tag_ad_item_vh = R.id.tag_ad_item_vh;

        public static final int ad_root_view = R.id.ad_root_view;

        public static final int sep = R.id.sep;

        public static final int ad_close_iv = R.id.ad_close_iv;

        public static final int title_layout = R.id.title_layout;

        public static final int ic__uri = R.id.ic__uri;
    }

    /**
     * String resource ids, one per ad placement or message. The text, such as the unit ids the
     * names mention, lives in the string resources and is read with Context.getString, so changing
     * a value means editing those resources rather than this class.
     */
    public static final class StringIds {


        public static final int iflytek_appid_ad = R.string.iflytek_appid_ad;
        public static final int ifly_ad_splash_unit_id = R.string.ifly_ad_splash_unit_id;

        public static final int ifly_ad_setring_unit_id = R.string.ifly_ad_setring_unit_id;

        public static final int ifly_ad_category_ad = R.string.ifly_ad_category_ad;

        public static final int ifly_ad_content_unit_id = R.string.ifly_ad_content_unit_id;

        public static final int ifly_ad_discovery_ad = R.string.ifly_ad_discovery_ad;

        public static final int ifly_ad_banner_unit_id = R.string.ifly_ad_banner_unit_id;

        public static final int ifly_ad_mine_unit_id = R.string.ifly_ad_mine_unit_id;


        public static final int ifly_ad_exit_ad_id = R.string.ifly_ad_exit_ad_id;

        public static final int ifly_ad_ranktop_ad = R.string.ifly_ad_ranktop_ad;

        public static final int ifly_ad_play_ring_ad = R.string.ifly_ad_play_ring_ad;

        public static final int ad_ask_exit = R.string.ad_ask_exit;

        public static final int play_continually_phonenetwrok_tip = R.string.play_continually_phonenetwrok_tip;

        public static final int player_controller_network_tip = R.string.player_controller_network_tip;

        public static final int ad_receiver_action = R.string.ad_receiver_action;

        public static final int ifly_ad_info_flow_id_1 = R.string.ifly_ad_info_flow_id_1;

        public static final int ifly_ad_info_flow_id_2 = R.string.ifly_ad_info_flow_id_2;
        public static final int admob_ad_splash_id_320_290 = R.string.admob_ad_splash_id_320_290;
        public static final int admob_ad_splash_id_360_450 = R.string.admob_ad_splash_id_360_450;
        public static final int admob_ad_discovery_unit_id = R.string.admob_ad_discovery_unit_id;
        public static final int admob_ad_exitapp_unit_id = R.string.admob_ad_exitapp_unit_id;
        public static final int admob_ad_banner_unit_id_320_125 = R.string.admob_ad_banner_unit_id_320_125;
        public static final int admob_ad_banner_unit_id_360_125 = R.string.admob_ad_banner_unit_id_360_125;
        public static final int admob_ad_banner_unit_id_410_125 = R.string.admob_ad_banner_unit_id_410_125;
        public static final int admob_ad_content_unit_id = R.string.admob_ad_content_unit_id;
        public static final int admob_ad_setring_unit_id = R.string.admob_ad_setring_unit_id;
        public static final int admob_ad_playring_unit_id = R.string.admob_ad_playring_unit_id;
        public static final int admob_ad_content_unit_id_320_100 = R.string.admob_ad_content_unit_id_320_100;
        public static final int admob_ad_info_flow_id_1 = R.string.admob_ad_info_flow_id_1;
        public static final int admob_ad_info_flow_id_2 = R.string.admob_ad_info_flow_id_2;
        public static final int admob_ad_mine_unit_id = R.string.admob_ad_mine_unit_id;

    }

}
