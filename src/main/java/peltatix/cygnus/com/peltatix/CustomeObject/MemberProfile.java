/*
 * Holds one member's profile as a flat set of string fields plus an integer serial number, and
 * converts it to and from JSON with Gson. Gson maps each field by its exact Java name, so the
 * mixed spellings and casing of the fields are the JSON keys themselves, and renaming any field
 * changes the JSON format. getJsonString and getMemberProfileFromString are the two ends of that
 * round trip, and every other method is plain get and set access over the same fields.
 */
package peltatix.cygnus.com.peltatix.CustomeObject;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * No constructor is declared, so the implicit no-argument one runs every field initializer below;
 * Gson uses that constructor too, which is why a parsed profile starts from these same defaults.
 */
public class MemberProfile {
    /**
     * Serial number; it stays 0 when never set or when the parsed JSON has no SRNO key.
     */
    private int SRNO=0;
    /**
     * Every string field starts as the empty string rather than null, so a getter returns "" for
     * anything not yet set; a setter called with null still stores null.
     */
    private String InqID="";
    private String FName="", MName="", LName="", Degree="", RegNo="", HospitalNM="";
    private String MoNo1="", MoNo2="", PhoneNo="", Email="", WebSite="", ResiAdd="";
    /**
     * Dates such as BirthDt and AnivarsaryDate are kept as free text; nothing in this class checks
     * or parses their format.
     */
    private String PinNo="", BirthDt="",AnivarsaryDate="",BlGroop="",Wife="";
    /**
     * Family data has fixed slots: one spouse, two sons and two daughters, each with a name, birth
     * date and blood group. There is no list, so a third child has no field.
     */
    private String BirthDtWife="",BlGPWife="",Son1="",BirthDtSon1="",BlGPSon1="";
    private String Son2="",BirthDtSon2="",BlGPSon2="",Daughter1="",BD_Daughter1="",BlG_Daughter1="";
    private String Daughter2="",BD_Daughter2="",BlG_Daughter2="",HospitalAdd="",PinNO2="";
    private String UpLoadPhoto="",PhotoName="",resiPhone="";
    /**
     * Password, registrationId and deviceId are ordinary fields, so getJsonString writes them into
     * the JSON like any other value.
     */
    private String Specialization="",Password="",pwd_changed="",registrationId="",deviceId="",Flag="";

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getPwd_changed() {
        return pwd_changed;
    }

    public void setPwd_changed(String pwd_changed) {
        this.pwd_changed = pwd_changed;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getSpecialization() {
        return Specialization;
    }

    public void setSpecialization(String specialization) {
        Specialization = specialization;
    }

    public String getResiPhone() {
        return resiPhone;
    }

    public void setResiPhone(String resiPhone) {
        this.resiPhone = resiPhone;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public void setPhotoName(String photoName) {
        PhotoName = photoName;
    }

    public String getUpLoadPhoto() {
        return UpLoadPhoto;
    }

    public void setUpLoadPhoto(String upLoadPhoto) {
        UpLoadPhoto = upLoadPhoto;
    }

    public String getPinNO2() {
        return PinNO2;
    }

    public void setPinNO2(String pinNO2) {
        PinNO2 = pinNO2;
    }

    public String getHospitalAdd() {
        return HospitalAdd;
    }

    public void setHospitalAdd(String hospitalAdd) {
        HospitalAdd = hospitalAdd;
    }

    public String getBlG_Daughter2() {
        return BlG_Daughter2;
    }

    public void setBlG_Daughter2(String blG_Daughter2) {
        BlG_Daughter2 = blG_Daughter2;
    }

    public String getBlG_Daughter1() {
        return BlG_Daughter1;
    }

    public void setBlG_Daughter1(String blG_Daughter1) {
        BlG_Daughter1 = blG_Daughter1;
    }

    public String getBD_Daughter2() {
        return BD_Daughter2;
    }

    public void setBD_Daughter2(String BD_Daughter2) {
        this.BD_Daughter2 = BD_Daughter2;
    }

    public String getDaughter2() {
        return Daughter2;
    }

    public void setDaughter2(String daughter2) {
        Daughter2 = daughter2;
    }

    public String getBD_Daughter1() {
        return BD_Daughter1;
    }

    public void setBD_Daughter1(String BD_Daughter1) {
        this.BD_Daughter1 = BD_Daughter1;
    }

    public String getDaughter1() {
        return Daughter1;
    }

    public void setDaughter1(String daughter1) {
        Daughter1 = daughter1;
    }

    public String getBlGPSon2() {
        return BlGPSon2;
    }

    public void setBlGPSon2(String blGPSon2) {
        BlGPSon2 = blGPSon2;
    }

    public String getBirthDtSon2() {
        return BirthDtSon2;
    }

    public void setBirthDtSon2(String birthDtSon2) {
        BirthDtSon2 = birthDtSon2;
    }

    public String getSon2() {
        return Son2;
    }

    public void setSon2(String son2) {
        Son2 = son2;
    }

    public String getBlGPSon1() {
        return BlGPSon1;
    }

    public void setBlGPSon1(String blGPSon1) {
        BlGPSon1 = blGPSon1;
    }

    public String getBirthDtSon1() {
        return BirthDtSon1;
    }

    public void setBirthDtSon1(String birthDtSon1) {
        BirthDtSon1 = birthDtSon1;
    }

    public String getSon1() {
        return Son1;
    }

    public void setSon1(String son1) {
        Son1 = son1;
    }

    public String getBlGPWife() {
        return BlGPWife;
    }

    public void setBlGPWife(String blGPWife) {
        BlGPWife = blGPWife;
    }

    public String getBirthDtWife() {
        return BirthDtWife;
    }

    public void setBirthDtWife(String birthDtWife) {
        BirthDtWife = birthDtWife;
    }

    public String getWife() {
        return Wife;
    }

    public void setWife(String wife) {
        Wife = wife;
    }

    public String getBlGroop() {
        return BlGroop;
    }

    public void setBlGroop(String blGroop) {
        BlGroop = blGroop;
    }

    public String getAnivarsaryDate() {
        return AnivarsaryDate;
    }

    public void setAnivarsaryDate(String anivarsaryDate) {
        AnivarsaryDate = anivarsaryDate;
    }

    public String getBirthDt() {
        return BirthDt;
    }

    public void setBirthDt(String birthDt) {
        BirthDt = birthDt;
    }

    public String getPinNo() {
        return PinNo;
    }

    public void setPinNo(String pinNo) {
        PinNo = pinNo;
    }

    public String getResiAdd() {
        return ResiAdd;
    }

    public void setResiAdd(String resiAdd) {
        ResiAdd = resiAdd;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getMoNo2() {
        return MoNo2;
    }

    public void setMoNo2(String moNo2) {
        MoNo2 = moNo2;
    }

    public String getMoNo1() {
        return MoNo1;
    }

    public void setMoNo1(String moNo1) {
        MoNo1 = moNo1;
    }

    public String getHospitalNM() {
        return HospitalNM;
    }

    public void setHospitalNM(String hospitalNM) {
        HospitalNM = hospitalNM;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public String getMName() {
        return MName;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getInqID() {
        return InqID;
    }

    public void setInqID(String inqID) {
        InqID = inqID;
    }

    public int getSRNO() {
        return SRNO;
    }

    public void setSRNO(int SRNO) {
        this.SRNO = SRNO;
    }


    /**
     * Serializes every non-transient field, the int SRNO as a number and the rest as strings. With
     * Gson's default settings, fields holding null are left out of the output. A new Gson instance
     * is built on each call.
     */
    public String getJsonString()
    {
        return new Gson().toJson(this);
    }

    /**
     * Parses a JSON object into a new profile. Keys missing from the text keep the defaults above,
     * and keys that match no field are ignored. Text that is not valid JSON, or JSON that is not
     * an object, makes Gson throw a JsonParseException subtype, and no profile is returned.
     */
    public static MemberProfile	getMemberProfileFromString(String profileInfo)
    {
        JsonParser parser = new JsonParser();
        JsonElement json2 = parser.parse(profileInfo);

        // For a non-generic class this TypeToken yields the same Type as MemberProfile.class.
        Type type = new TypeToken<MemberProfile>(){}.getType();
        // Example: {"FName":"A","SRNO":7} gives FName "A", SRNO 7 and "" in every other string
        // field.
        return new Gson().fromJson(json2, type);
    }
}
