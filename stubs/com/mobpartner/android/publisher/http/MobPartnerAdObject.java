// Stand-in for the MobPartner ad SDK's ad object: empty, there is no ad server here.
package com.mobpartner.android.publisher.http;

public class MobPartnerAdObject {
}
