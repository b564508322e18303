// Stand-in for Google Pay's Wallet entry point (play-services-wallet is not rebuilt): hands out a
// PaymentsClient for the chosen environment; see PaymentsClient.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    private Wallet() {}

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
