/*
 * Models the business profile, used as the element type of the list returned by
 * OurClient.getProfile. It holds seven Strings covering the business and its owner, with plain
 * accessors. A caller wanting one profile must pick an element from that list, checking first that
 * the list is not empty.
 */
package caltaren.com.joyexpress.Network.Response.Profile;

public class profileResponse {

    String bu_name;
    String m_link;
    String bu_address;
    String ow_name;
    String ow_email;
    String ow_phone;
    /**
     * Kept as a String like the matching field in registrationRequest, with no decoding done here.
     */
    String profile_image;

    public String getBu_name() {
        return bu_name;
    }

    public void setBu_name(String bu_name) {
        this.bu_name = bu_name;
    }

    public String getM_link() {
        return m_link;
    }

    public void setM_link(String m_link) {
        this.m_link = m_link;
    }

    public String getBu_address() {
        return bu_address;
    }

    public void setBu_address(String bu_address) {
        this.bu_address = bu_address;
    }

    public String getOw_name() {
        return ow_name;
    }

    public void setOw_name(String ow_name) {
        this.ow_name = ow_name;
    }

    public String getOw_email() {
        return ow_email;
    }

    public void setOw_email(String ow_email) {
        this.ow_email = ow_email;
    }

    public String getOw_phone() {
        return ow_phone;
    }

    public void setOw_phone(String ow_phone) {
        this.ow_phone = ow_phone;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public profileResponse() {
    }

    /**
     * Arguments follow field declaration order, and every one of them is a String.
     */
    public profileResponse(String bu_name, String m_link, String bu_address, String ow_name, String ow_email, String ow_phone, String profile_image) {
        this.bu_name = bu_name;
        this.m_link = m_link;
        this.bu_address = bu_address;
        this.ow_name = ow_name;
        this.ow_email = ow_email;
        this.ow_phone = ow_phone;
        this.profile_image = profile_image;
    }
}
