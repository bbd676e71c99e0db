/*
 * Holds the sign-up form as 23 string fields and is passed as the @Body of
 * OurClient.userRegistration, where the Retrofit converter turns it into the JSON request body. An
 * instance is filled either through the all-args constructor or through the no-arg constructor
 * followed by setters. Nothing here validates or defaults a value, so any field left unset stays
 * null, and whatever reaches the converter is exactly what was stored.
 */
package caltaren.com.joyexpress.Network.Request;

/**
 * Fields are package-private and mutable, and there is no equals or hashCode, so two requests with
 * the same values are still distinct objects.
 */
public class registrationRequest {
  /**
   * The four image fields are plain Strings, so each image must already be in text form before it
   * is set. The class does no loading or encoding of its own.
   */
  String profile_image;
  String business_image;
  String document_image;
  String manager_image;
  String nob;
  String ml;
  String address;
  String bon;
  String bonum;
  /**
   * id_type_number and id_type are separate fields with no link enforced between them. A caller
   * that sets one is responsible for setting the other.
   */
  String id_type_number;
  String boe;
  String id_type;
  String payment_type;
  String mwp;
  String man;
  String manum;
  String bap;
  String batype;
  String ban;
  String banum;
  String bbn;
  String brn;
  String dm;

    /**
     * Every getter and setter below is a direct field read or write, with no null checks, trimming
     * or format rules.
     */
    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getBusiness_image() {
        return business_image;
    }

    public void setBusiness_image(String business_image) {
        this.business_image = business_image;
    }

    public String getDocument_image() {
        return document_image;
    }

    public void setDocument_image(String document_image) {
        this.document_image = document_image;
    }

    public String getManager_image() {
        return manager_image;
    }

    public void setManager_image(String manager_image) {
        this.manager_image = manager_image;
    }

    public String getNob() {
        return nob;
    }

    public void setNob(String nob) {
        this.nob = nob;
    }

    public String getMl() {
        return ml;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBon() {
        return bon;
    }

    public void setBon(String bon) {
        this.bon = bon;
    }

    public String getBonum() {
        return bonum;
    }

    public void setBonum(String bonum) {
        this.bonum = bonum;
    }

    public String getId_type_number() {
        return id_type_number;
    }

    public void setId_type_number(String id_type_number) {
        this.id_type_number = id_type_number;
    }

    public String getBoe() {
        return boe;
    }

    public void setBoe(String boe) {
        this.boe = boe;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getMwp() {
        return mwp;
    }

    public void setMwp(String mwp) {
        this.mwp = mwp;
    }

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getManum() {
        return manum;
    }

    public void setManum(String manum) {
        this.manum = manum;
    }

    public String getBap() {
        return bap;
    }

    public void setBap(String bap) {
        this.bap = bap;
    }

    public String getBatype() {
        return batype;
    }

    public void setBatype(String batype) {
        this.batype = batype;
    }

    public String getBan() {
        return ban;
    }

    public void setBan(String ban) {
        this.ban = ban;
    }

    public String getBanum() {
        return banum;
    }

    public void setBanum(String banum) {
        this.banum = banum;
    }

    public String getBbn() {
        return bbn;
    }

    public void setBbn(String bbn) {
        this.bbn = bbn;
    }

    public String getBrn() {
        return brn;
    }

    public void setBrn(String brn) {
        this.brn = brn;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    /**
     * Leaves all 23 fields null. Only the fields set afterwards carry values into the request.
     */
    public registrationRequest() {
    }

    /**
     * All 23 parameters are positional Strings in field declaration order, so the compiler cannot
     * catch two swapped arguments. For example, exchanging bon and bonum still compiles and
     * silently sends each value under the other key. Any field added to the class has to be
     * inserted here in matching order.
     */
    public registrationRequest(String profile_image, String business_image, String document_image, String manager_image, String nob, String ml, String address, String bon, String bonum, String id_type_number, String boe, String id_type, String payment_type, String mwp, String man, String manum, String bap, String batype, String ban, String banum, String bbn, String brn, String dm) {
        this.profile_image = profile_image;
        this.business_image = business_image;
        this.document_image = document_image;
        this.manager_image = manager_image;
        this.nob = nob;
        this.ml = ml;
        this.address = address;
        this.bon = bon;
        this.bonum = bonum;
        this.id_type_number = id_type_number;
        this.boe = boe;
        this.id_type = id_type;
        this.payment_type = payment_type;
        this.mwp = mwp;
        this.man = man;
        this.manum = manum;
        this.bap = bap;
        this.batype = batype;
        this.ban = ban;
        this.banum = banum;
        this.bbn = bbn;
        this.brn = brn;
        this.dm = dm;
    }
}
