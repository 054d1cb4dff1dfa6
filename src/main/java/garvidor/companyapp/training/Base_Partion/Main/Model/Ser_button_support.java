/*
 * Gson wrapper whose "data" object holds four strings for front-page support entries: frequently
 * asked questions, about-us, chat and rules. Gson maps each JSON key to its field through
 * @SerializedName, and the getters and setters only expose those fields.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_button_support {

    /**
     * Null when the response has no "data" key, so getData() can return null.
     */
    @SerializedName("data")
    @Expose
    private ser_button data;

    public ser_button getData() {
        return data;
    }

    public void setData(ser_button data) {
        this.data = data;
    }

    /**
     * Inner model for the "data" object. Getter names such as getFirstpageAboutus do not match the
     * JSON keys, but Gson maps by field annotation, so renaming a getter does not affect parsing.
     */
    public class ser_button {
        @SerializedName("firstpage_frequently_question")
        @Expose
        private String firstpage_frequently_question;
        @SerializedName("firstpage_about_us")
        @Expose
        private String firstpage_about_us;
        @SerializedName("firstpage_raychat")
        @Expose
        private String firstpage_raychat;
        @SerializedName("firstpage_rule")
        @Expose
        private String firstpage_rule;

        public String getFirstpageAboutus() {
            return firstpage_about_us;
        }

        public String getFirstpageFrequentlyQuestion() {
            return firstpage_frequently_question;
        }

        public String getFirstpage_raychat() {
            return firstpage_raychat;
        }
        /**
         * Returns null when "firstpage_rule" was absent; the other getters behave the same for
         * their keys.
         */
        public String getFirstpage_rule() {
            return firstpage_rule;
        }


        public void setFirstpageAboutus(String firstpage_about_us) {
            this.firstpage_about_us = firstpage_about_us;
        }

        public void setFirstpageFrequentlyQuestion(String firstpage_frequently_question) {
            this.firstpage_frequently_question = firstpage_frequently_question;
        }

        public void setFirstpage_raychat(String firstpage_raychat) {
            this.firstpage_raychat = firstpage_raychat;
        }

        public void setFirstpage_rule(String firstpage_rule) {
            this.firstpage_rule = firstpage_rule;
        }
    }

}
