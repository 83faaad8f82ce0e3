/*
 * Parcelable creator that rebuilds a TaskStatus from a parcel through its (Parcel, byte)
 * constructor with 0, and makes typed TaskStatus arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvomex.mooker.offlinedownload.TaskStatus;

public final class TaskStatusCreator
    implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new TaskStatus(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new TaskStatus[i];
    }
}
