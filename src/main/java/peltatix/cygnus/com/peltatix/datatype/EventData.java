package peltatix.cygnus.com.peltatix.datatype;

/**
 * One event, CME or sponsored entry of GetEventCmeSponsored; the app reads none of its fields.
 */
public class EventData {
}
