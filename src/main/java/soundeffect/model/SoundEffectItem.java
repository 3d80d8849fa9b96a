/*
 * An immutable record of a sound effect's name and three flags. toString serializes it as a JSON
 * object with the keys e_name, e_active, e_realtime and e_neartime.
 */
package soundeffect.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class SoundEffectItem {

    public final String name;

    public final boolean active;

    public final boolean realtime;

    public final boolean neartime;

    public SoundEffectItem(String name, boolean active, boolean realtime, boolean neartime) {
        super();
        this.name = name;
        this.active = active;
        this.realtime = realtime;
        this.neartime = neartime;
    }

    @Override
    public final String toString() {
        JSONObject jSONObject = new JSONObject();
        try {
            // A null name makes JSONObject.put drop the e_name key rather than fail.
            jSONObject.put("e_name", name);
            jSONObject.put("e_active", this.active);
            jSONObject.put("e_realtime", this.realtime);
            jSONObject.put("e_neartime", this.neartime);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the stack trace is printed and null is returned instead of a
            // string.
            return null;
        }
    }
}
