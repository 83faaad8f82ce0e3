/*
 * Parcelable.Creator for Source. It rebuilds one Source from a Parcel through the Source(Parcel)
 * constructor and allocates typed Source arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvomex.mooker.model.Source;

public final class SourceCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Source(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Source[size];
	}
}
