/*
 * Holds a user id and password, each next to a constant naming its key.
 */
package peltatix.cygnus.com.peltatix.CustomeObject;

public class UserData {
    public static final String prefuserid 	= "userid";
    public String userid="";
    public static final String prefpassword = "PassWord";
    public String password="";
}
