package peltatix.cygnus.com.peltatix.CustomeObject;

/**
 * One entry of the degree or specialization list; the field names are the JSON keys.
 */
public class DegreeSpecialize {
    /**
     * Gson fills these by name, so renaming either field breaks parsing of the list.
     */
    String Id;
    String Text;

    public String getId() {
        return Id;
    }

    public String getText() {
        return Text;
    }
}
