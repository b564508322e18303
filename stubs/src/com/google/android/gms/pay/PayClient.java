// Stand-in for Google Pay's PayClient (play-services-pay is not rebuilt); the app calls no member.
package com.google.android.gms.pay;

public interface PayClient {}
