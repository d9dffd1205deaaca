package org.syletia.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import org.weltedex.shendiaoxialv.R;

public class BaseFragment extends Fragment {

	public void showFragment(Fragment fragment, boolean addToHis) {
		FragmentTransaction transaction = c().e().a();
		transaction.a(R.id.main_fragment, fragment);
		transaction.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (addToHis) {
			transaction.a((String) null);
		}
		transaction.a();
	}

	public void showFragmentInto(int id, Fragment fragment, boolean addToHis) {
		FragmentTransaction transaction = this.e().a();
		transaction.a(id, fragment);
		transaction.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (addToHis) {
			transaction.a((String) null);
		}
		transaction.a();
	}

}
