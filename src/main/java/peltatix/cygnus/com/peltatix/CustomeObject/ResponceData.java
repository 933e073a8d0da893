/*
 * Groups what one response can carry: a version string, a message, a path, a token flag, degree
 * and specialization lists, a single profile or a list of profiles, three event lists and birthday
 * dates. No field has an initializer, so each object field starts as null and Token starts as
 * false until a setter or other code fills it. Callers should check a list for null before using
 * it.
 */
package peltatix.cygnus.com.peltatix.CustomeObject;

import java.util.List;

import peltatix.cygnus.com.peltatix.datatype.BirthdayDatesData;
import peltatix.cygnus.com.peltatix.datatype.EventData;

public class ResponceData {
	String VersionAndriod;
	String Message;
	String path;
	/**
	 * Degree and Specialization share the DegreeSpecialize element type; only the field they are
	 * stored in tells the two lists apart.
	 */
	List<DegreeSpecialize> Degree;
    List<DegreeSpecialize> Specialization;

    boolean Token;
	/**
	 * profile holds one MemberProfile and profiles holds a list of them; the two are set
	 * independently of each other.
	 */
	MemberProfile profile;

    List<MemberProfile>profiles;

    /**
     * events, cme and sponsored all hold EventData, so the list a record sits in is the only thing
     * that tells them apart here.
     */
    List<EventData>events;

    List<EventData> cme;
    List<EventData> sponsored;

    List<BirthdayDatesData> birthdates;

    public String getVersionAndriod() {
        return VersionAndriod;
    }

    public void setVersionAndriod(String versionAndriod) {
        VersionAndriod = versionAndriod;
    }

    public List<DegreeSpecialize> getDegree() {
        return Degree;
    }

    public void setDegree(List<DegreeSpecialize> degree) {
        Degree = degree;
    }

    public List<DegreeSpecialize> getSpecialization() {
        return Specialization;
    }

    public void setSpecialization(List<DegreeSpecialize> specialization) {
        Specialization = specialization;
    }

    public List<MemberProfile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<MemberProfile> profiles) {
        this.profiles = profiles;
    }

    public List<EventData> getCme() {
        return cme;
    }

    public void setCme(List<EventData> cme) {
        this.cme = cme;
    }

    public List<EventData> getSponsored() {
        return sponsored;
    }

    public void setSponsored(List<EventData> sponsored) {
        this.sponsored = sponsored;
    }

    public List<BirthdayDatesData> getBirthdates() {
        return birthdates;
    }

    public void setBirthdates(List<BirthdayDatesData> birthdates) {
        this.birthdates = birthdates;
    }

    public MemberProfile getProfile() {
        return profile;
    }

    public void setProfile(MemberProfile profile) {
        this.profile = profile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * The boolean getter uses the is prefix; a Token that was never set reads false.
     */
    public boolean isToken() {
        return Token;
    }

    public void setToken(boolean token) {
        Token = token;
    }

    public List<EventData> getEvents() {
        return events;
    }

    public void setEvents(List<EventData> events) {
        this.events = events;
    }
}
