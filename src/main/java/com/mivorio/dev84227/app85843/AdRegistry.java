/*
 * Chooses which banner ad source to show and falls back to another when one fails. pickAd rolls
 * 0–99 against cumulative cut-offs built from per-network percentages, lazily creates the matching
 * shared instance and registers itself as that instance's listener. onAdFailed raises
 * fallbackIndex to pick a replacement and binds it into a view inflated via AdViewHelper, and
 * onAdLoaded resets the index. All state is static, so every AdRegistry instance shares it.
 */
package com.mivorio.dev84227.app85843;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class AdRegistry implements AdLoadListener {
    private static EmptyAdBanner adMobNetwork = null;
    private static MobPartnerBannerHelper mobPartnerNetwork = null;
    private static EmptyAdInterstitial adZerkNetwork = null;
    private static LeadBoltAdView leadBoltNetwork = null;
    private static StaticAdView staticAdNetwork = null;
    /**
     * Position in the fallback order. It goes back to 0 when an ad loads or pickAd chooses a
     * network, and rises by one on each failure.
     */
    private static int fallbackIndex = 0;
    private static final boolean useLeadBolt = !"0".equals("YOUR_LEADBOLT_SECTION_ID");
    private static final boolean enabled = true;
    /**
     * Weights out of 100 used by pickAd. When the ones in use do not sum to 100, pickAd overwrites
     * them with an even split.
     */
    private static int adMobPercentage = 0;
    private static int mobPartnerPercentage = 10;
    private static int adZerkPercentage = 0;
    private static int staticAdPercentage = 10;
    private static int leadBoltPercentage = 80;
    /**
     * Exclusive upper bounds on the 0–99 roll for each network, filled in by pickAd; -1 means not
     * yet set.
     */
    private static int adMobCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int leadBoltCutOff = -1;
    private static int staticAdCutOff = -1;
    private static boolean percentagesInitialized = false;
    /**
     * computeNetworkCount returns 2 or 3, so this is always 4 and the fallback scan stops after
     * index 4.
     */
    private static final int maxNetworkIndex = Math.max(computeNetworkCount(), 4);

    /**
     * Forwards stopAd to each network that has been created; networks never requested are still
     * null and are skipped.
     */
    static void stopAds(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.stopAd(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.stopAd(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.stopAd(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.stopAd(activity);
        }
        if (staticAdNetwork != null) {
            staticAdNetwork.stopAd(activity);
        }
    }

    static void stop() {
        if (adMobNetwork != null) {
            EmptyAdBanner network = adMobNetwork;
        }
        if (mobPartnerNetwork != null) {
            MobPartnerBannerHelper network = mobPartnerNetwork;
        }
        if (adZerkNetwork != null) {
            EmptyAdInterstitial network = adZerkNetwork;
        }
        if (leadBoltNetwork != null) {
            LeadBoltAdView network = leadBoltNetwork;
        }
        if (staticAdNetwork != null) {
            StaticAdView network = staticAdNetwork;
        }
    }

    static void resume() {
        if (adMobNetwork != null) {
            EmptyAdBanner network = adMobNetwork;
        }
        if (mobPartnerNetwork != null) {
            MobPartnerBannerHelper network = mobPartnerNetwork;
        }
        if (adZerkNetwork != null) {
            EmptyAdInterstitial network = adZerkNetwork;
        }
        if (leadBoltNetwork != null) {
            LeadBoltAdView network = leadBoltNetwork;
        }
        if (staticAdNetwork != null) {
            StaticAdView network = staticAdNetwork;
        }
    }

    /**
     * Counts one, adds one when useLeadBolt is true, then adds one more, giving 3 with useLeadBolt
     * and 2 without.
     */
    private static int computeNetworkCount() {
        int count = 1;
        if (useLeadBolt) {
            count++;
        }
        return count + 1;
    }

    /**
     * Creates one shared instance on first use and returns that same object on later calls; the
     * two getters below follow the same pattern.
     */
    private static AdBannerBase getMobPartnerNetwork() {
        if (mobPartnerNetwork == null) {
            mobPartnerNetwork = new MobPartnerBannerHelper("YOUR_MOBPARTNER_POOL_ID");
        }
        return mobPartnerNetwork;
    }

    private static AdBannerBase getLeadBoltNetwork() {
        if (leadBoltNetwork == null) {
            leadBoltNetwork = new LeadBoltAdView("YOUR_LEADBOLT_SECTION_ID");
        }
        return leadBoltNetwork;
    }

    private static AdBannerBase getStaticAdNetwork() {
        if (staticAdNetwork == null) {
            staticAdNetwork = new StaticAdView("http://www.mivorio.com/?utm_source=static_banner&utm_medium=app&utm_campaign=mivorio_app");
        }
        return staticAdNetwork;
    }

    @Override // com.mivorio.dev84227.app85843.AdLoadListener
    public final void onAdLoaded() {
        fallbackIndex = 0;
    }

    @Override // com.mivorio.dev84227.app85843.AdLoadListener
    public final void onAdFailed(View view) {
        AdBannerBase adBannerBase = null;
        if (view != null) {
            int index = ++fallbackIndex;
            while (true) {
                if (index > maxNetworkIndex) {
                    break;
                }
                if (index == -1) {
                    adBannerBase = getMobPartnerNetwork();
                    break;
                }
                if (useLeadBolt && index == 3) {
                    adBannerBase = getLeadBoltNetwork();
                    break;
                } else if (index == 4) {
                    adBannerBase = getStaticAdNetwork();
                    break;
                } else {
                    index++;
                }
            }
            if (adBannerBase != null) {
                adBannerBase.listener = this;
            }
            if (adBannerBase != null) {
                // The replacement's layout is inflated against the failed view and then bound, and
                // because its listener was set first, its load results come back to this registry.
                View view2 = AdViewHelper.inflateAdView(view, adBannerBase.getLayoutId());
                if (view2 != null) {
                    adBannerBase.bindView(view2);
                }
            }
        }
    }

    // Picks a network at random, weighted by the configured percentages.
    public final AdBannerBase pickAd() {
        AdBannerBase adBannerBase;
        if (enabled) {
            int roll = new Random().nextInt(100);
            int networkCount = computeNetworkCount();
            int total = mobPartnerPercentage;
            // Split evenly between the networks when the percentages don't add up to 100.
            if ((useLeadBolt ? total + leadBoltPercentage : total) + staticAdPercentage != 100 && networkCount > 0) {
                int remainder = 100 % networkCount;
                int share;
                if (networkCount != 1) {
                    share = 100 / networkCount;
                } else {
                    share = 100;
                }
                // The remainder of the integer split goes to the first network so the shares still
                // total 100; for example, three networks get 34, 33 and 33.
                mobPartnerPercentage = share + remainder;
                if (useLeadBolt) {
                    leadBoltPercentage = share;
                }
                staticAdPercentage = share;
            }
            // Cut-offs are running sums of the percentages, rebuilt on every call while
            // percentagesInitialized is false; 10, 80 and 10 become 10, 90 and 100.
            if (!percentagesInitialized) {
                mobPartnerCutOff = mobPartnerPercentage;
                int cutOff = mobPartnerPercentage;
                if (useLeadBolt) {
                    leadBoltCutOff = leadBoltPercentage + cutOff;
                    cutOff += leadBoltPercentage;
                }
                staticAdCutOff = cutOff + staticAdPercentage;
            }
            // With cut-offs 10, 90 and 100, a roll of 0–9 picks MobPartnerBannerHelper, 10–89
            // picks LeadBoltAdView and 90–99 picks StaticAdView. A roll at or above the last
            // cut-off yields null.
            if (roll < mobPartnerCutOff) {
                adBannerBase = getMobPartnerNetwork();
            } else if (useLeadBolt && roll < leadBoltCutOff) {
                adBannerBase = getLeadBoltNetwork();
            } else if (roll < staticAdCutOff) {
                adBannerBase = getStaticAdNetwork();
            } else {
                adBannerBase = null;
            }
            // The chosen network reports back to this registry, and resetting fallbackIndex makes
            // a later failure begin its scan at index 1.
            if (adBannerBase != null) {
                adBannerBase.listener = this;
                fallbackIndex = 0;
            }
        } else {
            adBannerBase = null;
        }
        return adBannerBase;
    }
}
