/*
 * Gson model for a settings response. The top level carries app URLs, version strings, privacy and
 * about-us text, a social-networks object and a nested "general" object. Obj_general repeats
 * several top-level keys (file_url, version_text, version_app, new_app_url, server_url, about_us,
 * privacy) and adds sharing, update, privacy-status, rules, chat-link, device and wallet-charge
 * fields. Gson fills each class's fields independently from its own JSON level, so a key with the
 * same name can hold different values at the two levels. The classes have no logic beyond plain
 * getters and setters.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Settings {
    @SerializedName("file_url")
    @Expose
    private String file_url;
    @SerializedName("version_text")
    @Expose
    private String version_text;
    @SerializedName("version_app")
    @Expose
    private String version_app;
    @SerializedName("privacy")
    @Expose
    private String privacy;
    @SerializedName("new_app_url")
    @Expose
    private String new_app_url;
    @SerializedName("server_url")
    @Expose
    private String server_url;
    @SerializedName("about_us")
    @Expose
    private String about_us;
    /**
     * Stays null when the response has no "social_networks" key, so callers must check it before
     * use.
     */
    @SerializedName("social_networks")
    @Expose
    private Obj_SocialNetworks social_networks = null;
    /**
     * Nested object under the "general" key; it is null if that key is absent. Its fields with the
     * same names as top-level ones are separate copies.
     */
    @SerializedName("general")
    @Expose
    private Obj_general general;

    /**
     * Returns the top-level about_us, not general's; each level is read through its own getters.
     */
    public String getAbout_us() {
        return about_us;
    }
    public String getFile_url() {
        return file_url;
    }
    public Obj_general getGeneral() {
        return general;
    }
    public String getNew_app_url() {
        return new_app_url;
    }
    public String getPrivacy() {
        return privacy;
    }
    public String getServer_url() {
        return server_url;
    }
    public Obj_SocialNetworks getSocial_networks() {
        return social_networks;
    }
    public String getVersion_app() {
        return version_app;
    }
    public String getVersion_text() {
        return version_text;
    }

    /**
     * Setters only change this object in memory and do not touch general's copy of the same field.
     */
    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }
    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
    public void setGeneral(Obj_general general) {
        this.general = general;
    }
    public void setNew_app_url(String new_app_url) {
        this.new_app_url = new_app_url;
    }
    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }
    public void setSocial_networks(Obj_SocialNetworks social_networks) {
        this.social_networks = social_networks;
    }
    public void setVersion_app(String version_app) {
        this.version_app = version_app;
    }
    public void setVersion_text(String version_text) {
        this.version_text = version_text;
    }

    /**
     * Inner class for the "general" object. It repeats several top-level keys and adds update,
     * sharing, rules, device and wallet-charge fields.
     */
    public class Obj_general {
        @SerializedName("file_url")
        @Expose
        private String file_url;
        @SerializedName("version_text")
        @Expose
        private String version_text;
        @SerializedName("version_app")
        @Expose
        private String version_app;
        @SerializedName("new_app_url")
        @Expose
        private String new_app_url;
        @SerializedName("server_url")
        @Expose
        private String server_url;
        @SerializedName("about_us")
        @Expose
        private String about_us;
        @SerializedName("share_text")
        @Expose
        private String share_text;
        @SerializedName("donate_app_text")
        @Expose
        private String donate_app_text;
        /**
         * Primitive int, so a missing "update_status" key leaves 0 rather than null.
         */
        @SerializedName("update_status")
        @Expose
        private int update_status;
        /**
         * Text that goes with update_status; it is null when the key is missing.
         */
        @SerializedName("update_msg")
        @Expose
        private String update_msg;
        /**
         * Also a primitive int that defaults to 0 when absent, unlike the privacy text below,
         * which defaults to null.
         */
        @SerializedName("privacy_status")
        @Expose
        private int privacy_status;
        @SerializedName("privacy")
        @Expose
        private String privacy;
        @SerializedName("rules_url")
        @Expose
        private String rules_url;
        /**
         * Kept as a String, so any numeric use requires parsing by the caller.
         */
        @SerializedName("limited_device")
        @Expose
        private String limited_device;
        @SerializedName("raychat_link")
        @Expose
        private String raychat_link;
        /**
         * Missing keys leave this and the two wallet-charge limits below null.
         */
        @SerializedName("chargeWalletReagentCode")
        @Expose
        private String chargeWalletReagentCode;
        /**
         * The wallet-charge limits are Strings, so a caller must parse them before comparing
         * against an amount.
         */
        @SerializedName("walletChargeMaximum")
        @Expose
        private String walletChargeMaximum;
        @SerializedName("walletChargeMinimum")
        @Expose
        private String walletChargeMinimum;

        public String getAbout_us() {
            return about_us;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getNew_app_url() {
            return new_app_url;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getRules_url() {
            return rules_url;
        }

        public String getServer_url() {
            return server_url;
        }

        public String getVersion_app() {
            return version_app;
        }

        public String getVersion_text() {
            return version_text;
        }

        /**
         * Returns the raw int from the response; a value of 0 may mean the key was absent.
         */
        public int getPrivacy_status() {
            return privacy_status;
        }

        public String getLimited_device() {
            return limited_device;
        }

        public String getRaychat_link() {
            return raychat_link;
        }

        public String getShare_text() {
            return share_text;
        }

        /**
         * Returns 0 when "update_status" was missing from the response.
         */
        public int getUpdate_status() {
            return update_status;
        }

        public String getDonate_app_text() {
            return donate_app_text;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public String getChargeWalletReagentCode() {
            return chargeWalletReagentCode;
        }

        public String getWalletChargeMaximum() {
            return walletChargeMaximum;
        }

        public String getWalletChargeMinimum() {
            return walletChargeMinimum;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public void setNew_app_url(String new_app_url) {
            this.new_app_url = new_app_url;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setRules_url(String rules_url) {
            this.rules_url = rules_url;
        }

        public void setServer_url(String server_url) {
            this.server_url = server_url;
        }

        public void setVersion_app(String version_app) {
            this.version_app = version_app;
        }

        public void setVersion_text(String version_text) {
            this.version_text = version_text;
        }

        public void setPrivacy_status(int privacy_status) {
            this.privacy_status = privacy_status;
        }

        public void setLimited_device(String limited_device) {
            this.limited_device = limited_device;
        }

        public void setRaychat_link(String raychat_link) {
            this.raychat_link = raychat_link;
        }

        public void setShare_text(String share_text) {
            this.share_text = share_text;
        }

        public void setDonate_app_text(String donate_app_text) {
            this.donate_app_text = donate_app_text;
        }

        public void setUpdate_status(int update_status) {
            this.update_status = update_status;
        }

        public void setUpdate_msg(String update_msg) {
            this.update_msg = update_msg;
        }

        public void setWalletChargeMaximum(String walletChargeMaximum) {
            this.walletChargeMaximum = walletChargeMaximum;
        }

        public void setWalletChargeMinimum(String walletChargeMinimum) {
            this.walletChargeMinimum = walletChargeMinimum;
        }

        /**
         * The only setter for chargeWalletReagentCode; it changes this in-memory object only.
         */
        public void setChargeWalletReagentCode(String chargeWalletReagentCode) {
            this.chargeWalletReagentCode = chargeWalletReagentCode;
        }
    }
}
