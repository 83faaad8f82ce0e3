/*
 * Handles the cover request's reply. The raw JSON text of a successful result is saved on the
 * cover.
 */
package unnamed;

import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.widget.FrontCoverComponent;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrontCoverResultReceiver implements RequestReceiver {

    public FrontCoverResultReceiver(FrontCoverComponent component) {
        this.component = component;
    }

    final FrontCoverComponent component;

    @Override
    public final void onResult(int i, int j, String s)
    {
        // Acts only when the first code is 10200, the second is 0 and a body is present. Anything
        // else is dropped.
        if (i == 10200 && s != null && j == 0)
        {
            Result result = new Result();
            try
            {
                // The text is parsed only to check success, and the original string is what gets
                // saved. Malformed JSON is silently ignored.
                JSONObject jsonobject = new JSONObject(s);
                JsonParser.getInstance().parserResult(jsonobject, result);
                if (result.isSuccess())
                {
                    FrontCoverComponent.saveCoverJson(component, s);
                }
            }
            catch (JSONException jsonexception) { }
        }
    }

}
