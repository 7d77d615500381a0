/*
 * Every builder setter returns the same builder, and build() always yields a new, empty config, so
 * the order or repetition of setter calls cannot change the result.
 */
package com.unicom.xiaowo.account.shield;

/**
 * Stand-in for the one-key sign-in SDK's authorisation page theme (the real SDK is not available
 * here). The stand-in's page draws nothing, so the layout settings are accepted and not kept.
 */
public class LoginThemeConfig {

    private LoginThemeConfig() {
    }

    public static class Builder {
        public Builder setAuthBGImgPath(String a) {
            return this;
        }

        public Builder setStatusBar(int a, int b, boolean c) {
            return this;
        }

        public Builder setAuthNavLayout(int a, int b, boolean c, boolean d) {
            return this;
        }

        public Builder setAuthNavTextView(String a, int b, int c, boolean d, String e, int f, int g) {
            return this;
        }

        public Builder setAuthNavReturnImgView(String a, int b, int c, boolean d, int e) {
            return this;
        }

        public Builder setLogoImgView(String a, int b, int c, boolean d, int e, int f, int g) {
            return this;
        }

        public Builder setNumberView(int a, int b, int c, int d, int e) {
            return this;
        }

        public Builder setSwitchView(String a, int b, int c, boolean d, int e, int f, int g) {
            return this;
        }

        public Builder setLogBtnLayout(String a, int b, int c, int d, int e, int f) {
            return this;
        }

        public Builder setLogBtnTextView(String a, int b, int c) {
            return this;
        }

        public Builder setLogBtnLoadingView(String a, int b, int c, int d) {
            return this;
        }

        public Builder setSloganView(int a, int b, int c, int d, int e) {
            return this;
        }

        public Builder setPrivacyCheckBox(String a, String b, boolean c, int d, int e) {
            return this;
        }

        public Builder setPrivacyClauseText(String a, String b, String c, String d, String e, String f) {
            return this;
        }

        public Builder setPrivacyLayout(int a, int b, int c, int d) {
            return this;
        }

        public Builder setPrivacyClauseView(int a, int b, int c) {
            return this;
        }

        public Builder setPrivacyTextView(String a, String b, String c, String d) {
            return this;
        }

        public Builder setPrivacyUnCheckedToastText(String a) {
            return this;
        }

        public LoginThemeConfig build() {
            return new LoginThemeConfig();
        }
    }
}
