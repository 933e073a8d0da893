package peltatix.cygnus.com.peltatix.CustomeObject;

/**
 * Server reply wrapper, filled by Gson: "result" (ConstantData.RESULT) and "data" (ConstantData.DATA).
 */
public class JsonResult {
    String result;
    /**
     * Gson leaves this null when the reply has no "data" key.
     */
    ResponceData data;

    public String getResult() {
        return result;
    }

    public ResponceData getData() {
        return data;
    }
}
