package com.belvoria.mh3gsim;

public final class R {
    public static final class array {
        public static final int charm_saveslots=0x7f06000a;
        public static final int rank_entries=0x7f060006;
        public static final int rank_entryvalues=0x7f060007;
        public static final int sex_entries=0x7f060000;
        public static final int sex_entryvalues=0x7f060001;
        public static final int type_entries=0x7f060002;
        public static final int type_entryvalues=0x7f060003;
        public static final int village_entries=0x7f060008;
        public static final int village_entryvalues=0x7f060009;
        public static final int weapon_slot_entries=0x7f060004;
        public static final int weapon_slot_entryvalues=0x7f060005;
    }
    public static final class attr {
        public static final int adSize=0x7f010005;
        public static final int adUnitId=0x7f010006;
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int regist_dragon=0x7f080009;
        public static final int regist_fire=0x7f080005;
        public static final int regist_ice=0x7f080008;
        public static final int regist_thunder=0x7f080007;
        public static final int regist_water=0x7f080006;
        public static final int skill_detail_table_border=0x7f080000;
        public static final int skill_detail_table_cell_even=0x7f080003;
        public static final int skill_detail_table_cell_odd=0x7f080004;
        public static final int skill_detail_table_row_even=0x7f080001;
        public static final int skill_detail_table_row_odd=0x7f080002;
    }
    public static final class drawable {
        public static final int add_skill_button=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int BANNER=0x7f070000;
        public static final int IAB_BANNER=0x7f070002;
        public static final int IAB_LEADERBOARD=0x7f070003;
        public static final int IAB_MRECT=0x7f070001;
        public static final int adLayout=0x7f070009;
        public static final int add_skill=0x7f07003b;
        public static final int additional_skill_list=0x7f070008;
        public static final int arm=0x7f070030;
        public static final int armName=0x7f070020;
        public static final int body=0x7f07002f;
        public static final int bodyName=0x7f07001f;
        public static final int bodydeco=0x7f070036;
        public static final int buttons=0x7f070012;
        public static final int charm=0x7f070024;
        public static final int charm_description=0x7f07000b;
        public static final int charm_list=0x7f070014;
        public static final int charm_name=0x7f07000a;
        public static final int charms=0x7f070013;
        public static final int check_box=0x7f070016;
        public static final int condition_info=0x7f07002c;
        public static final int deco=0x7f070025;
        public static final int defence=0x7f07001d;
        public static final int delete=0x7f07000c;
        public static final int dragon=0x7f07002a;
        public static final int exclude_equip_list=0x7f070015;
        public static final int fire=0x7f070026;
        public static final int head=0x7f07002e;
        public static final int headName=0x7f07001e;
        public static final int ice=0x7f070029;
        public static final int inner_tab_linearlayout=0x7f07001a;
        public static final int kei=0x7f070035;
        public static final int kei1button=0x7f07000d;
        public static final int kei2button=0x7f07000f;
        public static final int kei_description=0x7f07001c;
        public static final int kei_name=0x7f07001b;
        public static final int leg=0x7f070032;
        public static final int legName=0x7f070022;
        public static final int menu_add_charm=0x7f070040;
        public static final int menu_additionalskillsearch=0x7f070052;
        public static final int menu_charmsettings=0x7f070053;
        public static final int menu_excludeequipsettings=0x7f070054;
        public static final int menu_exit=0x7f070055;
        public static final int menu_export=0x7f070047;
        public static final int menu_group_sort=0x7f070049;
        public static final int menu_import=0x7f070048;
        public static final int menu_load=0x7f070046;
        public static final int menu_preference=0x7f070051;
        public static final int menu_save=0x7f070045;
        public static final int menu_search=0x7f070056;
        public static final int menu_sort=0x7f070041;
        public static final int menu_sort_by_defence=0x7f07004a;
        public static final int menu_sort_by_dragon=0x7f070050;
        public static final int menu_sort_by_fire=0x7f07004c;
        public static final int menu_sort_by_ice=0x7f07004f;
        public static final int menu_sort_by_regist=0x7f07004b;
        public static final int menu_sort_by_skill1=0x7f070042;
        public static final int menu_sort_by_skill2=0x7f070043;
        public static final int menu_sort_by_slot=0x7f070044;
        public static final int menu_sort_by_thunder=0x7f07004e;
        public static final int menu_sort_by_water=0x7f07004d;
        public static final int message=0x7f070004;
        public static final int message2=0x7f070005;
        public static final int name=0x7f070017;
        public static final int not_found_message=0x7f070006;
        public static final int other_info=0x7f07002d;
        public static final int point1=0x7f07000e;
        public static final int point2=0x7f070010;
        public static final int result_list=0x7f070038;
        public static final int selectableKeis=0x7f07003c;
        public static final int selectableSkills=0x7f07003d;
        public static final int setting_label=0x7f070039;
        public static final int skill=0x7f070018;
        public static final int skill_description=0x7f07003f;
        public static final int skill_list=0x7f07003a;
        public static final int skill_name=0x7f07003e;
        public static final int skills=0x7f070033;
        public static final int slot=0x7f070011;
        public static final int table=0x7f070034;
        public static final int thunder=0x7f070028;
        public static final int total=0x7f070037;
        public static final int type_sex_label=0x7f070019;
        public static final int unsearchable=0x7f070007;
        public static final int viewPager=0x7f07002b;
        public static final int waist=0x7f070031;
        public static final int waistName=0x7f070021;
        public static final int water=0x7f070027;
        public static final int weapon=0x7f070023;
    }
    public static final class layout {
        public static final int additionalskillsearch=0x7f030000;
        public static final int charm_item=0x7f030001;
        public static final int charmregister=0x7f030002;
        public static final int charmsettings=0x7f030003;
        public static final int dialog_delete_recent_skill=0x7f030004;
        public static final int eachexcludeequipsettings=0x7f030005;
        public static final int equip_item=0x7f030006;
        public static final int excludeequipsettings=0x7f030007;
        public static final int kei_item=0x7f030008;
        public static final int result_item=0x7f030009;
        public static final int result_item_regist=0x7f03000a;
        public static final int resultdetail=0x7f03000b;
        public static final int resultdetail1=0x7f03000c;
        public static final int resultdetail2=0x7f03000d;
        public static final int resultdetail2row=0x7f03000e;
        public static final int resultlist=0x7f03000f;
        public static final int searchcondition=0x7f030010;
        public static final int selectkei=0x7f030011;
        public static final int selectskill=0x7f030012;
        public static final int skill_item=0x7f030013;
    }
    public static final class menu {
        public static final int charmsettings=0x7f0a0000;
        public static final int resultlist=0x7f0a0001;
        public static final int searchcondition=0x7f0a0002;
        public static final int selectskill=0x7f0a0003;
    }
    public static final class string {
        public static final int additionalskillsearch_before_search=0x7f050041;
        public static final int additionalskillsearch_searched=0x7f050042;
        public static final int additionalskillsearch_searching=0x7f050040;
        public static final int additionalskillsearch_title=0x7f05003f;
        public static final int additionalskillsearch_unsearchable=0x7f050043;
        public static final int app_name=0x7f050000;
        public static final int button_add_charm=0x7f05001a;
        public static final int button_add_skill=0x7f050018;
        public static final int button_back=0x7f05001d;
        public static final int button_charm_settings=0x7f050019;
        public static final int button_clear=0x7f05001b;
        public static final int button_copy=0x7f05001e;
        public static final int button_delete_kei=0x7f050025;
        public static final int button_load=0x7f050024;
        public static final int button_register=0x7f050020;
        public static final int button_save=0x7f050023;
        public static final int button_search=0x7f05001c;
        public static final int button_select_all=0x7f050021;
        public static final int button_send=0x7f05001f;
        public static final int button_toggle=0x7f050022;
        public static final int charmlist_import_dialog=0x7f050064;
        public static final int charmlist_load_dialog=0x7f050063;
        public static final int charmlist_save_dialog=0x7f050062;
        public static final int charmregister_required_dialog_button=0x7f050052;
        public static final int charmregister_required_dialog_message=0x7f050051;
        public static final int charmregister_required_dialog_title=0x7f050050;
        public static final int charmregister_title=0x7f050045;
        public static final int charmsettings_title=0x7f050044;
        public static final int delete_recent_skill_dialogtitle=0x7f050034;
        public static final int delete_recent_skill_message=0x7f050037;
        public static final int delete_recent_skill_summary=0x7f050036;
        public static final int delete_recent_skill_title=0x7f050035;
        public static final int display_regist_on_resultlist_summary=0x7f050039;
        public static final int display_regist_on_resultlist_title=0x7f050038;
        public static final int excludeequipsettings_title=0x7f050058;
        public static final int group_recent_skills=0x7f050065;
        public static final int kei_default=0x7f050054;
        public static final int keywords=0x7f050074;
        public static final int label_dragon=0x7f050073;
        public static final int label_fire=0x7f05006f;
        public static final int label_ice=0x7f050070;
        public static final int label_kei1=0x7f050048;
        public static final int label_kei2=0x7f050049;
        public static final int label_point1=0x7f05004a;
        public static final int label_point2=0x7f05004b;
        public static final int label_skill1=0x7f050046;
        public static final int label_skill1_none=0x7f05004d;
        public static final int label_skill2=0x7f050047;
        public static final int label_skill2_none=0x7f05004e;
        public static final int label_skill_none=0x7f05004f;
        public static final int label_slot=0x7f05004c;
        public static final int label_thunder=0x7f050071;
        public static final int label_water=0x7f050072;
        public static final int menu_add_charm=0x7f050012;
        public static final int menu_additionalskillsearch=0x7f050003;
        public static final int menu_charmsettings=0x7f050004;
        public static final int menu_excludeequipsettings=0x7f050005;
        public static final int menu_exit=0x7f050006;
        public static final int menu_export=0x7f050015;
        public static final int menu_import=0x7f050016;
        public static final int menu_load=0x7f050014;
        public static final int menu_preferences=0x7f050002;
        public static final int menu_save=0x7f050013;
        public static final int menu_search=0x7f050017;
        public static final int menu_sort=0x7f050007;
        public static final int menu_sort_by_defence=0x7f050008;
        public static final int menu_sort_by_dragon=0x7f05000e;
        public static final int menu_sort_by_fire=0x7f05000a;
        public static final int menu_sort_by_ice=0x7f05000b;
        public static final int menu_sort_by_regist=0x7f050009;
        public static final int menu_sort_by_skill1=0x7f05000f;
        public static final int menu_sort_by_skill2=0x7f050010;
        public static final int menu_sort_by_slot=0x7f050011;
        public static final int menu_sort_by_thunder=0x7f05000c;
        public static final int menu_sort_by_water=0x7f05000d;
        public static final int not_found_message=0x7f05003d;
        public static final int preference_hunter_title=0x7f050026;
        public static final int preference_initialize_title=0x7f050027;
        public static final int preference_resultlist_title=0x7f050028;
        public static final int rank_dialogtitle=0x7f050030;
        public static final int rank_title=0x7f05002f;
        public static final int resultdetail1_title=0x7f050055;
        public static final int resultdetail2_title=0x7f050056;
        public static final int resultlist_searched=0x7f05003c;
        public static final int resultlist_searching=0x7f05003b;
        public static final int resultlist_title=0x7f05003a;
        public static final int searchcondition_title=0x7f050001;
        public static final int selectkei_title=0x7f050053;
        public static final int selectskill_title=0x7f050057;
        public static final int sex_dialogtitle=0x7f05002a;
        public static final int sex_title=0x7f050029;
        public static final int tablabel_arm=0x7f05005b;
        public static final int tablabel_body=0x7f05005a;
        public static final int tablabel_deco=0x7f05005e;
        public static final int tablabel_head=0x7f050059;
        public static final int tablabel_leg=0x7f05005d;
        public static final int tablabel_weist=0x7f05005c;
        public static final int temporary_filter_contextmenu_title=0x7f05003e;
        public static final int toast_copy_to_clipboard=0x7f050061;
        public static final int toast_disable_sdcard=0x7f050068;
        public static final int toast_export_failed=0x7f05006a;
        public static final int toast_exported=0x7f050069;
        public static final int toast_import_dir_empty=0x7f05006e;
        public static final int toast_import_failed=0x7f05006c;
        public static final int toast_import_file_not_found=0x7f05006b;
        public static final int toast_imported=0x7f05006d;
        public static final int toast_loaded=0x7f050067;
        public static final int toast_saved=0x7f050066;
        public static final int toast_select_all=0x7f05005f;
        public static final int toast_toggle=0x7f050060;
        public static final int type_dialogtitle=0x7f05002c;
        public static final int type_title=0x7f05002b;
        public static final int use_recent_skill_title=0x7f050033;
        public static final int village_dialogtitle=0x7f050032;
        public static final int village_title=0x7f050031;
        public static final int weapon_slot_dialogtitle=0x7f05002e;
        public static final int weapon_slot_title=0x7f05002d;
    }
    public static final class style {
        public static final int addCharmButton=0x7f090001;
        public static final int addSkillButton=0x7f090000;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int[] com_google_ads_AdView = {
            0x7f010005, 0x7f010006
        };
    }
    public static final class xml {
        public static final int setting=0x7f040000;
    }
}
