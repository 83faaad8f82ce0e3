/*
 * Parcelable creator that rebuilds a Scheme from a parcel through its Parcel constructor and makes
 * typed Scheme arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvomex.mooker.offlinedownload.Scheme;

public final class SchemeCreator
    implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Scheme(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new Scheme[i];
    }
}
