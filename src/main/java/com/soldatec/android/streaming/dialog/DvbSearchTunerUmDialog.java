/*
 * Runs a DVB cable channel search inside a dialog that cannot be cancelled, and shows its
 * progress. newInstance stores the scan mode and zeroed tuning arguments. onCreateView builds the
 * views and registers a listener on the search manager, and onStart reads the arguments and
 * launches a single-frequency, band, NIT or rescan-based search. The listener advances the
 * progress bar and status text as frequencies lock, and both the finish and stop callbacks post
 * DvbSearchFinish. onDestroyView stops the search and detaches the listener, so no callback
 * reaches views that have been torn down.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;

import com.bromteck.multicables.android.streaming.R;
import com.obroro.dvbstack.DVB;
import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.Search;
import com.obroro.dvbstack.data.DvbCableTransSysInfo;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbRescanInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

import java.util.ArrayList;
import java.util.List;

import app.data.DataStore;
import app.data.DvbChannel;
import notification.NotificationCenter;
import notification.NotificationType;

public class DvbSearchTunerUmDialog extends DialogFragment {
	private static final String TAG = "DvbSearchTunerUmDialog";
	private static final String MODULE_TAG = TAG;

	public static final String JSON_SCAN_MODE = "scan_mode";
	public static final String JSON_FREQUENCY_START = "frequency_start";
	public static final String JSON_FREQUENCY_END = "frequency_end";
	public static final String JSON_SYMBOL_RATE = "symbol_rate";
	public static final String JSON_MODULATION = "modulation";

	public TextView currentActionText;
	public ProgressBar searchProgressBar;

	/**
	 * Both come from the DVB singleton when the fragment is constructed, so every instance works
	 * with the same managers.
	 */
	public final Search searchManager;
	public final ProgManager programManager;

	/**
	 * onNitSearchDone fills these. totalTpCount stays -1 until then, which keeps onSearchLock from
	 * indexing tpList. currentTpIndex counts the locks since the list arrived and picks the entry
	 * to display.
	 */
	public List<DvbTpInfo> tpList;
	public int totalTpCount;
	public int currentTpIndex;

	public DvbSearchTunerUmDialog() {
		searchManager = DVB.INSTANCE.getSearchManager();
		programManager = DVB.INSTANCE.getProgManager();
		totalTpCount = -1;
		tpList = null;
		currentTpIndex = 0;
	}

	/**
	 * Only the scan mode varies. Start and end frequency, symbol rate and modulation are all
	 * stored as 0, and onStart reads every value back from these arguments.
	 */
	public static DvbSearchTunerUmDialog newInstance(int scanMode) {
		
		DvbSearchTunerUmDialog dialog = new DvbSearchTunerUmDialog();
		Bundle bundle;
		bundle = new Bundle();
		bundle.putInt(JSON_SCAN_MODE,scanMode);
		bundle.putInt(JSON_FREQUENCY_START,0);
		bundle.putInt(JSON_FREQUENCY_END,0);
		bundle.putInt(JSON_SYMBOL_RATE,0);
		bundle.putInt(JSON_MODULATION,0);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public final void show(FragmentManager fragmentManager, String id) {

		try {
			FragmentTransaction transactionImpl = fragmentManager.beginTransaction();
			transactionImpl.add(this, "dvb_search_tuner_um_dialog");
			transactionImpl.commit();
		} catch (IllegalStateException e) {
			Log.d(TAG, "show Exception", e);
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView");

		View root = inflater.inflate(R.layout.dvb_search_tuner_um_dialog, container, false);
		if (root == null) {
			throw new AssertionError("View is null");
		}
		// getDialog is null when the fragment is not shown as a dialog; this view needs one and
		// fails at once otherwise.
		Dialog dialog = this.getDialog();
		if (dialog == null) {
			throw new AssertionError("Dialog is null");
		} 
		dialog.setTitle(R.string.dvbSearchTunerUmDialog_textView_title);
		// Touch outside the dialog does not cancel it, and BackKeyListener swallows back, so only
		// the search flow ends this dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new BackKeyListener());

		// Init search progress bar
		searchProgressBar = root.findViewById(R.id.TunerSearchProgressBar);
		searchProgressBar.setProgress(0);

		currentActionText = root.findViewById(R.id.TunerSearchCurrentAction);
		currentActionText.setText(R.string.dvbSearchTunerUmDialog_textView_currentActionScanning);
		currentActionText.setVisibility(View.VISIBLE);

		Search.SearchListener searchListener = new Search.SearchListener() {
			@Override
			public void onGetChannel(DvbChannelInfo dvbChannelInfo) {
				Log.d(MODULE_TAG, "dvbChannelInfo:" + dvbChannelInfo.toString());
			}

			@Override
			public void onNitSearchDone(List<DvbTpInfo> list) {
				Log.d(MODULE_TAG, "onNitSearchDone list.size =  " + list.size());
				tpList = list;
				totalTpCount = tpList.size();
				// Sets one step more than the transponder count; for example, 10 entries give a
				// maximum of 11.
				searchProgressBar.setMax(totalTpCount+1);
			}

			@Override
			public void onSearchFinish() {
				searchManager.stopSearch();
				Log.d(MODULE_TAG, "onSearchFinish");
				Log.d(MODULE_TAG, "All Frequencies Scanned");
				Log.d(MODULE_TAG, "Channel Count = " + programManager.getAllChannelCount() );
				// Setting the maximum to the current progress shows the bar as full, however many
				// steps were expected.
				searchProgressBar.setMax(searchProgressBar.getProgress());
				searchManager.stopSearch();
				// Here this is the anonymous listener, not the dialog, so listeners see the
				// listener as the sender.
				NotificationCenter.post(NotificationType.DvbSearchFinish, this, null);
			}

			@Override
			public void onSearchLock(int freq) {
				Log.d(MODULE_TAG, "onSearchLock = " + freq);
				// Each lock advances the bar by one, whether or not transponder details are known
				// yet.
				searchProgressBar.setProgress(searchProgressBar.getProgress() + 1);
				// Details are shown only after a NIT list with entries has arrived; before that
				// totalTpCount is -1 and only the bar moves.
				if( totalTpCount > 0 ) {
					DvbTpInfo tpInfo = tpList.get(currentTpIndex);
					if (tpInfo != null) {
						int modulation = tpInfo.transSysInfo.cmode; 
						StringBuilder scanInfo = new StringBuilder();
						scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionScanning));
						scanInfo.append(" ");
						scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionFrequency));
						scanInfo.append(" ");
						// The frequency is shown after integer division by 100, so 47400 reads
						// 474MHz. The symbol rate is likewise shown divided by 10.
						scanInfo.append(freq/100);
						scanInfo.append("MHz\n");
						scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionSymbolRate));
						scanInfo.append(" ");
						scanInfo.append(tpInfo.transSysInfo.sym/10);
						scanInfo.append("\n");
						scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionModulation));
						// Codes 1 to 5 map to QAM16 through QAM256; any other code leaves the
						// modulation label with no value.
						if (modulation == 1)
							scanInfo.append(" QAM16");
						else if (modulation == 2)
							scanInfo.append(" QAM32");
						else if (modulation == 3)
							scanInfo.append(" QAM64");
						else if (modulation == 4)
							scanInfo.append(" QAM128");
						else if (modulation == 5)
							scanInfo.append(" QAM256");
						currentActionText.setText(scanInfo.toString());
					}
					// The index moves only on locks that happen after the list has arrived.
					currentTpIndex++;
				}
			}

			@Override
			public void onSearchStart() {
				Log.d(MODULE_TAG, "onSearchStart");
			}

			@Override
			public void onSearchStop() {
				searchManager.stopSearch();
				Log.d(MODULE_TAG, "onSearchStop");
				// Posts the same finish notification as onSearchFinish, again with the listener as
				// the sender.
				NotificationCenter.post(NotificationType.DvbSearchFinish, this, null);
			}
		};
		searchManager.setOnSearchListener(searchListener);
		// The root view consumes every key, so the dialog content reacts to no key input.
		root.setOnKeyListener(new ConsumeKeyListener());
		return root;
	}

	@Override
	public final void onDestroyView() {
		Log.d(TAG, "Called onDestroyView");
		super.onDestroyView();
		// Stops any running search and clears the listener after the views are gone, so later
		// callbacks cannot touch the old progress bar or text.
		searchManager.stopSearch();
		searchManager.setOnSearchListener(null);
	}

	@Override
	public final void onStart() {
		// Runs after onCreateView, so the progress bar and text already exist. A search starts
		// each time the fragment starts.
		super.onStart();
		if(getActivity()==null)
			return;

    	if(getArguments()==null)
			return;
    	
		// The value stays -1 whenever no search call is made. Rejected parameters and mode 4
		// therefore both end in the failure branch below.
		int errorCode = -1;

		if (getArguments().getInt(JSON_SCAN_MODE) == 4) {
			// scan mode 4 starts no search, so errorCode stays -1
		}
		else
		if (getArguments().getInt(JSON_SCAN_MODE) == 1) {
			// A single-frequency scan gets a two-step bar.
			searchProgressBar.setMax(2);
			int frequency = getArguments().getInt(JSON_FREQUENCY_START);
			int symbolRate = getArguments().getInt(JSON_SYMBOL_RATE);
			int constraintModulation = getArguments().getInt(JSON_MODULATION);
			Log.i(MODULE_TAG,"on startSingleFrequencyScan frequency = "+frequency+" symbolRate = "+symbolRate+
					" modulation = "+constraintModulation);
			// A negative frequency or modulation, or a symbol rate below 1, rejects the scan
			// without calling the manager.
			if( (frequency < 0) || (symbolRate < 1) || (constraintModulation < 0) ){
				Log.e(MODULE_TAG,
						"startSingleFrequencyScan called with wrong parameters: symbolRate: "+symbolRate+" modulation: "+constraintModulation);
			}
			else {
				DvbCableTransSysInfo singleFreqParams = new DvbCableTransSysInfo();
				singleFreqParams.freq = frequency;
				// The stored symbol rate is divided by 10 before it goes to the manager; for
				// example, 69000 becomes 6900.
				singleFreqParams.sym = symbolRate / 10;
				singleFreqParams.cmode = constraintModulation;
				errorCode = searchManager.manualSearch(singleFreqParams);
				Log.i(MODULE_TAG,
						"DVB_SEARCH_ISSUE_TEST: on startSingleFrequencyScan manualSearch returned " + errorCode);
			}
		}
		else
		if (getArguments().getInt(JSON_SCAN_MODE) == 3) {
			// Sets one bar step per 6 units of the range, plus one; for example, start 114 and end
			// 858 give 744/6 + 1 = 125.
			searchProgressBar.setMax((getArguments().getInt(JSON_FREQUENCY_END)-getArguments().getInt(JSON_FREQUENCY_START))/6+1 );
			int frequencyStart = getArguments().getInt(JSON_FREQUENCY_START);
			int frequencyEnd = getArguments().getInt(JSON_FREQUENCY_END);
			int symbolRate = getArguments().getInt(JSON_SYMBOL_RATE);
			int constraintModulation = getArguments().getInt(JSON_MODULATION);
			Log.i(MODULE_TAG,"startBandScan from "+frequencyStart+" to "+frequencyEnd);
			Log.i(MODULE_TAG,"symbolRate = "+symbolRate+" modulation = "+constraintModulation);
			// A start above the end, a symbol rate below 1 or a negative modulation rejects the
			// band scan.
			if( (frequencyStart > frequencyEnd) || (symbolRate < 1) || (constraintModulation < 0) ){
				Log.e(MODULE_TAG,"startBandScan called with wrong parameters");
			}
			else {
				DvbCableTransSysInfo bandStartParams = new DvbCableTransSysInfo();
				bandStartParams.freq = frequencyStart;
				bandStartParams.sym = symbolRate / 10;
				bandStartParams.cmode = constraintModulation;
				DvbCableTransSysInfo bandEndParams = new DvbCableTransSysInfo();
				bandEndParams.freq = frequencyEnd;
				bandEndParams.sym = symbolRate / 10;
				bandEndParams.cmode = constraintModulation;
				errorCode = searchManager.bandSearch(bandStartParams, bandEndParams);
				Log.i(MODULE_TAG, "DVB_SEARCH_ISSUE_TEST: on startBandScan bandSearch returned " + errorCode);
			}
		}
		else
		if(getArguments().getInt(JSON_SCAN_MODE)==2) {
			//start nit scan
			searchProgressBar.setMax(40);
			int freq = getArguments().getInt(JSON_FREQUENCY_START);
			int symbolRate = getArguments().getInt(JSON_SYMBOL_RATE);
			int constraintModulation = getArguments().getInt(JSON_MODULATION);
			// Unlike modes 1 and 3, the frequency is not checked here, only symbol rate and
			// modulation. The fixed maximum of 40 set above is replaced by onNitSearchDone once
			// the list arrives.
			if( (symbolRate < 1) || (constraintModulation < 0) ){
				Log.e(MODULE_TAG,
						"startScanByNit called with wrong parameters: symbolRate: "+symbolRate+" modulation: "+constraintModulation);
			}
			else {
				DvbCableTransSysInfo nitScanParams = new DvbCableTransSysInfo();
				nitScanParams.freq = freq;
				nitScanParams.sym = symbolRate / 10;
				nitScanParams.cmode = constraintModulation;
				// Modes 2 and 5 both start through setMainFreq followed by autoSearch; they differ
				// only in where the parameters come from.
				searchManager.setMainFreq(nitScanParams);
				errorCode = searchManager.autoSearch();
				Log.i(MODULE_TAG,"DVB_SEARCH_ISSUE_TEST: on startScanByNit autoSearch returned "+errorCode);
			}
		}
		else
		if(getArguments().getInt(JSON_SCAN_MODE)==5) {			
			
			DvbCableTransSysInfo autoScanParams = new DvbCableTransSysInfo();
			// Mode 5 first takes frequency, symbol rate and modulation from the manager's stored
			// rescan info, if there is any.
			DvbRescanInfo dvbRescanInfo = searchManager.getRescanInfo();
			if (dvbRescanInfo != null) {
				Log.i(MODULE_TAG,
						"Auto Scan rescanInfo frequency = " + dvbRescanInfo.rescanFreq + " Symbol rate = " + dvbRescanInfo.rescanSymbol
								+ "modulation = " + dvbRescanInfo.rescanQam);
				autoScanParams.freq = dvbRescanInfo.rescanFreq;
				autoScanParams.sym = dvbRescanInfo.rescanSymbol;
				autoScanParams.cmode = dvbRescanInfo.rescanQam;
			}
			if (autoScanParams.freq == 0 || autoScanParams.sym == 0 || autoScanParams.cmode == 0) {
				ArrayList<DvbChannel> dvbServices = DataStore.getInstance().getServicesCopy();
				for (int i = 0; i < dvbServices.size(); i++) {
					DvbChannel chan = dvbServices.get(i);

					if (chan.needsCableUrl() && chan.sourceUrl.startsWith("dvb://")) {
						if (autoScanParams.freq == 0)
							autoScanParams.freq = chan.frequency;
						if (autoScanParams.sym == 0)
							autoScanParams.sym = chan.symbolRate / 10;
						if (autoScanParams.cmode == 0)
							autoScanParams.cmode = chan.modulation;
						break;
					}
				}
			}
			Log.i(MODULE_TAG,
					"Auto Scan frequency = " + autoScanParams.freq + " Symbol rate = " + autoScanParams.sym + " modulation = " + autoScanParams.cmode);
			// Sets the status text once before the search, in the same format that onSearchLock
			// uses.
			int modulation = autoScanParams.cmode; 
			StringBuilder scanInfo = new StringBuilder();
			scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionScanning));
			scanInfo.append(" ");
			scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionFrequency));
			scanInfo.append(" ");
			scanInfo.append(autoScanParams.freq/100);
			scanInfo.append("MHz\n");
			scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionSymbolRate));
			scanInfo.append(" ");
			scanInfo.append(autoScanParams.sym/10);
			scanInfo.append("\n");
			scanInfo.append(getResources().getString(R.string.dvbSearchTunerUmDialog_textView_currentActionModulation));
			if (modulation == 1)
				scanInfo.append(" QAM16");
			else if (modulation == 2)
				scanInfo.append(" QAM32");
			else if (modulation == 3)
				scanInfo.append(" QAM64");
			else if (modulation == 4)
				scanInfo.append(" QAM128");
			else if (modulation == 5)
				scanInfo.append(" QAM256");
			currentActionText.setText(scanInfo.toString());			
						
			searchManager.setMainFreq(autoScanParams);
			errorCode = searchManager.autoSearch();
			Log.i(MODULE_TAG,"DVB_SEARCH_ISSUE_TEST: on startAutoScanByNit autoSearch returned "+errorCode);
		}
		else {
			// Any other mode counts as error -3 and is handled like a failed start.
			errorCode = -3;
		}

		// On failure the bar is filled, the manager is stopped and DvbSearchFinish is posted with
		// the dialog as sender. Listeners thus get the same signal as for a finished search.
		if(errorCode<0){
			Log.e(MODULE_TAG,"error starting the search (error "+errorCode+")");
			searchProgressBar.setMax(searchProgressBar.getProgress());
			this.searchManager.stopSearch();
			NotificationCenter.post(NotificationType.DvbSearchFinish, this, null);
		}
		
	}
}
