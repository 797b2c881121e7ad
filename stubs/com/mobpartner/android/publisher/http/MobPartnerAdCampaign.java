// Stand-in for the MobPartner ad SDK's ad campaign: empty, there is no ad server here.
package com.mobpartner.android.publisher.http;

public class MobPartnerAdCampaign {
}
