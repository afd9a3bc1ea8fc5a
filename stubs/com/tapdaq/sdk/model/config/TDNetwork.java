// Stand-in for the ad-mediation SDK's network config: a name and its credentials.
package com.tapdaq.sdk.model.config;

import java.util.Map;

public class TDNetwork {
    private final String mName;
    private final Credentials mCredentials;

    public TDNetwork(String name, Map<String, String> credentials) {
        mName = name;
        mCredentials = new Credentials(credentials);
    }

    public String getName() {
        return mName;
    }

    public Credentials getCredentials() {
        return mCredentials;
    }

    public static class Credentials {
        private final Map<String, String> mValues;

        Credentials(Map<String, String> values) {
            mValues = values;
        }

        public String getCredentialsString(String key) {
            return mValues.get(key);
        }
    }
}
