package text.on.photo.animation.text.neon.text;

/**
 * App-wide ad settings read by CreationShareActivity.
 */
public class TheRadiantAppsLLC_Const {

    public static final boolean isActive_adMob = true;

    /**
     * Placeholder banner unit id, of the same publisher kind as the id ChangeConsent_Activity asks
     * consent for.
     */
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
}
