// Stand-in for the Play services request a remote call sends (api); it carries its fields as a Bundle.
package api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ApiRequest implements Parcelable {
    public final Bundle data;

    public ApiRequest(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
    }
}
