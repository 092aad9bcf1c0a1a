/*
 * Static fields shared by every screen: the status array being paged, the favourite texts from
 * fav1 in list and array form, the last page index PageChanger built, and the ad placement ids.
 */
package com.quavonor.badmasi;

import java.util.ArrayList;

public class Constant {

    public static String ad_main="http://ads.example//swag_status/first_swag_status.php";

    public static int start=0;
    public static String[] statuses;
    public static String[] favo;
    public static ArrayList<String> rowList;
    public static String[] array_s;
    public static int pos=0;
    public static ArrayList<String> fav;
    public static ArrayList<String> rowListCopy;
    public static int lastPageBuilt=0;
    public static String BANNER_AD_PUB_ID="YOUR_BANNER_PLACEMENT_ID";

    public static String INTERSTITIAL_AD_PUB_ID="YOUR_INTERSTITIAL_PLACEMENT_ID";

   }
