package org.syletia.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import org.weltedex.shendiaoxialv.R;

public class BaseFragment extends Fragment {

	public void showFragment(Fragment fragment, boolean addToHis) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.main_fragment, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (addToHis) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	public void showFragmentInto(int id, Fragment fragment, boolean addToHis) {
		FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
		transaction.replace(id, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (addToHis) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

}
