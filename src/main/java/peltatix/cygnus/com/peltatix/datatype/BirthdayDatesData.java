package peltatix.cygnus.com.peltatix.datatype;

/**
 * One member whose birthday falls in the asked dates; the field names are the JSON keys.
 */
public class BirthdayDatesData {
    String InqID;
    String FName;
    /**
     * Shown as it comes in the birthday row, e.g. "MBBS, MS".
     */
    String Degree;

    public String getInqID() {
        return InqID;
    }

    public String getFName() {
        return FName;
    }

    public String getDegree() {
        return Degree;
    }
}
