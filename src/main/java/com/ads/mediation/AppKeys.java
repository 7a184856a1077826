/*
 * Holds string keys grouped under banner, native banner, gift, save, background, brush, sticker
 * and frame headings, plus a few small int constants. Apart from one private static field, every
 * member is a public static final constant, so callers read the values directly and never need an
 * instance. The class has no methods and no shared mutable state. Keys are compared as exact
 * strings, so what matters is each value's spelling and letter case, not the field name.
 */
package com.ads.mediation;

public class AppKeys {

	/**
	 * AppKeys
	 **/
	public final static String appKey = "Appkey";

	/**
	 * EditBanner
	 **/
	public final static String editBannerOnepicKey = "editBannerKey_onepic";
	/**
	 * Unlike the onepic value above, these values spell the suffix as a lowercase "key". Keys
	 * compare as exact, case-sensitive strings, so a value must not be normalized or recased.
	 */
	public final static String editBannerDiyKey = "editBannerkey_diy";
	public final static String editBannerKey = "editBannerkey";
	public final static String editBannerLongKey = "editBannerkey_long";
	public final static String saveBanner = "saveBanner";

	/**
	 * HomeBanner
	 **/
	public final static String homeBannerGoogle = "home_banner_google";
	/**
	 * This value uses a share prefix, so it is a separate key from both home banner keys.
	 */
	public final static String homeShareFacebook = "home_share_facebook";
	/**
	 * homebackkey is all lower case with no separator, unlike the underscored home keys around it.
	 */
	public final static String homeBackKey = "homebackkey";

	/**
	 * NativeBanner
	 **/
	public final static String nativeBannerEdit = "nativebanner_edit";
	/**
	 * Native banner values follow nativebanner_<screen>. The last three carry the same onepic, diy
	 * and long suffixes as the edit banner keys.
	 */
	public final static String nativeBannerTemplate = "nativebanner_template";
	public final static String nativeBannerGallery = "nativebanner_gallery";
	public final static String nativeBannerCollage = "nativebanner_collage";
	public final static String nativeBannerSetting = "nativebanner_setting";
	public final static String nativeBannerEditOnepic = "nativebanner_edit_onepic";
	public final static String nativeBannerEditDiy = "nativebanner_edit_diy";
	public final static String nativeBannerEditLong = "nativebanner_edit_long";

	/**
	 * OtherBanner
	 **/

	public final static String collageBannerKey = "collageBannerkey";
	// 首页Facebook
	public final static String homeBannerFacebook = "home_banner_facebook";
	/**
	 * These values follow the camelCase pattern with a lowercase "key" ending, for example
	 * galleryBannerkey.
	 */
	public final static String galleryBannerKey = "galleryBannerkey";
	public final static String templateBannerKey = "templateBannerkey";
	public final static String settingBannerKey = "settingBannerkey";

	/**
	 * AppGiftKey
	 **/

	public final static String albumKey = "albumkey";
	public static final String giftKey = "giftkey";
	/**
	 * saveAwardKey keeps a capital K in its value, while the gift keys next to it are fully lower
	 * case.
	 */
	public final static String saveAwardKey = "saveAwardKey";

	/**
	 * AppSaveKey
	 **/

	public final static String saveFullKey = "saveFullkey";
	public final static String saveNativeKey = "saveNativekey";

	/**
	 * AppBgKey
	 **/

	// bg
	public static final String bgXmas = "bg_xmas";
	/**
	 * These int constants sit among the background keys, but they are plain numbers equal to their
	 * names and are declared out of numeric order.
	 */
	public static final int valueTwo = 2;
	public static final int valueOne = 1;
	public static final int valueZero = 0;
	public static final int valueFour = 4;
	public static final int valueSix = 6;
	public static final int valueThree = 3;
	public static final int valueFive = 5;
	/**
	 * Background values are bg_ followed by a theme. Trailing digits, such as the 2 in bg_autumn2,
	 * are part of the key.
	 */
	public static final String bgAutumn2 = "bg_autumn2";
	public static final String bgCartoon = "bg_cartoon";
	public static final String bgChaping = "bg_chaping";
	public static final String bgColorful = "bg_colorful";
	public static final String bgDessert = "bg_dessert";
	public static final String bgEmoji = "bg_emoji";
	public static final String bgLine = "bg_line";
	public static final String bgRipple = "bg_ripple";
	public static final String bgTriangle = "bg_triangle";
	public static final String bgYellow2 = "bg_yellow2";

	/**
	 * AppBrushKey
	 **/
	public static final String brushAccessories = "brush_sticker_accessories";
	/**
	 * Brush values share the brush_sticker_ prefix. brushTatoo's value is spelled tatoo, and
	 * lookups must use that exact spelling.
	 */
	public static final String brushAnimalFace = "brush_sticker_animalface";
	public static final String brushTatoo = "brush_sticker_tatoo";

	/**
	 * AppStickerKey
	 **/
	public final static String stickerAlien = "sticker_alien";
	/**
	 * Sticker values are sticker_ plus a lowercase theme. stickerLove and stickerLove2 are two
	 * separate keys.
	 */
	public final static String stickerAutumn = "sticker_autumn";
	public final static String stickerCartoon = "sticker_cartoon";
	public final static String stickerDoodles = "sticker_doodles";
	public final static String stickerEasterEgg = "sticker_easteregg";
	public final static String stickerGiddy = "sticker_giddy";
	public final static String stickerGirl = "sticker_girl";
	public final static String stickerGirlboss = "sticker_girlboss";
	public final static String stickerGolden = "sticker_golden";
	public final static String stickerHalloween = "sticker_halloween";
	public final static String stickerHeadwear = "sticker_headwear";
	public final static String stickerHoliday = "sticker_holiday";
	public final static String stickerLast = "sticker_last";
	public final static String stickerLove = "sticker_love";
	public final static String stickerLove2 = "sticker_love2";
	public final static String stickerMothersDay = "sticker_mothersday";
	public final static String stickerNewYear = "sticker_newyear";
	public final static String stickerPrettyNumber = "sticker_prettynumber";
	public final static String stickerQueen = "sticker_queen";
	public final static String stickerRoundSticker = "sticker_roundsticker";
	public final static String stickerSnap = "sticker_snap";
	public final static String stickerSticky = "sticker_sticky";
	public final static String stickerThanks = "sticker_thanks";
	public final static String stickerThug = "sticker_thug";
	public final static String stickerXmasFont = "sticker_xmasfont";
	public final static String stickerXmasPic = "sticker_xmaspic";

	/**
	 * Framer
	 **/
	public final static String framerEaster = "framer_easter";
	/**
	 * framer_youMe and framer_freshDay keep camel case after the prefix, unlike the lowercase
	 * framer_mothersday.
	 */
	public final static String framerYouMe = "framer_youMe";
	public final static String framerBirthday = "framer_birthday";
	public final static String framerFreshDay = "framer_freshDay";
	// 母亲节
	public final static String framerMothersDay = "framer_mothersday";
	private static AppKeys instance;
	/**
	 * These three fields hold the same value as framerEaster, so all four name one key.
	 */
	public final static String framerEasterAlt = "framer_easter";
	public final static String framerEasterSecond = "framer_easter";
	public final static String framerEasterThird = "framer_easter";
}
