/*
 * Fills in the greeting and the two help texts of a LicensesDialog from the client code and the
 * smartcard login settings. It sets the owner's text views directly, so it has to run on the UI
 * thread after those views exist.
 */
package com.soldatec.android.streaming.dialog;

import com.bromteck.multicables.android.streaming.R;

import app.data.DataStore;
import app.settings.ClientConfigSettings;

public final class LicenseTextUpdater implements Runnable
{

	public final LicensesDialog owner;

	public LicenseTextUpdater (final LicensesDialog a_owner)
	{
		this.owner = a_owner;
	}

	@Override
	public void run ()
	{
		//Shows the greeting and the license help texts.
		final String clientCode = DataStore.getInstance().getClientCode ();
		// Null, empty and the literal string "null" all count as having no client code and give
		// the plain greeting.
		if (clientCode != null && !clientCode.equals ("") && !clientCode.equals ("null"))
			owner.licenseTitleText.setText (String.format (owner.getNonNullActivity ().getString (R.string.licensesDialog_textView_helloUser), clientCode));
		else
			owner.licenseTitleText.setText (R.string.licensesDialog_textView_hello);

		// Auto-use of the first smartcard takes precedence; the PIN setting only chooses between
		// the other two pairs of help texts.
		if (ClientConfigSettings.getInstance ().loginAutoUseFirstSmartcardAvailable)
		{
			owner.licenseHelpText1.setText (R.string.licenseListHeader_allLicensesInUse);
			owner.licenseHelpText2.setText (R.string.licenseListHeader_chooseLicenseNoPinHelp);
		}
		else if (!ClientConfigSettings.getInstance ().loginAskSmartcardPin)
		{
			owner.licenseHelpText1.setText (R.string.licenseListHeader_chooseLicenseNoPinHelp);
			owner.licenseHelpText2.setText (R.string.licenseListHeader_textView_help2);
		}
		else
		{
			owner.licenseHelpText1.setText (R.string.licenseListHeader_chooseLicenseHelp);
			owner.licenseHelpText2.setText (R.string.licenseListHeader_textView_help2);
		}
	}

}
