// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInAccount): a service that is not rebuilt here.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** A signed-in Google account: its display name and the scopes it was granted. */
public class GoogleSignInAccount implements Parcelable {
    private final String displayName;
    private final Set<Scope> grantedScopes;

    /** The test hook: an account with this display name, granted these scopes. */
    public GoogleSignInAccount(String displayName, Collection<Scope> grantedScopes) {
        this.displayName = displayName;
        this.grantedScopes = new HashSet<>(grantedScopes);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Set<Scope> getGrantedScopes() {
        return new HashSet<>(grantedScopes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeTypedList(new ArrayList<>(grantedScopes));
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.createTypedArrayList(Scope.CREATOR));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
