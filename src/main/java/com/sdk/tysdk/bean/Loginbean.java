/*
 * Login data holding the user's real_name, id_card and a list of subaccounts, each with a mem_id
 * and an editable nickname.
 */
package com.sdk.tysdk.bean;

import java.util.List;

public class Loginbean {
    public String real_name;
    public String id_card;
    /**
     * Has no setter; getSubaccount returns null until something fills the field.
     */
    private List<Subaccount> subaccount;

    public List<Subaccount> getSubaccount() {
        return subaccount;
    }

    public static class Subaccount {
        private String mem_id;
        private String nickname;

        public String getMem_id() {
            return mem_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
