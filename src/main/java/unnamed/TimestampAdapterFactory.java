/*
 * Supplies an adapter only for java.sql.Timestamp, built over the mapper's Date adapter; every
 * other type gets null so other factories handle it.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements AdapterFactory {
    @Override
    public final ValueAdapter create(JsonMapper gson, TypeKey typeToken) {
        if (typeToken.rawType != Timestamp.class) {
            return null;
        }
        ValueAdapter adapter = gson.getAdapter(new TypeKey<>(Date.class));
        return new TimestampAdapter(adapter);
    }
}
