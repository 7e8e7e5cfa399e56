/*
 * Sets the title and description of an InputPinDialog for its mode, then clears the PIN entry.
 * inputType picks the mode first: values 1 to 7 each select fixed texts, and types 2, 3 and 4 also
 * fill the editor's input extras with a label, a description and a field position out of three.
 * Any other inputType falls back to the dialog's pinCheckType, mapping 8 to 13 to verify texts; an
 * unmatched pair logs an error and dismisses the dialog. It touches views directly, so it runs on
 * the UI thread.
 */
package com.soldatec.android.streaming.dialog;

import android.util.Log;

import com.bromteck.multicables.android.streaming.R;

public class PinDialogTextUpdater implements Runnable {

    public final InputPinDialog inputPinDialog;
    public final int inputType;

    public PinDialogTextUpdater(InputPinDialog inputPinDialog, int inputType) {
        this.inputPinDialog = inputPinDialog;
        this.inputType = inputType;
    }

    @Override
    public void run() {
        final InputPinDialog dialog = this.inputPinDialog;
        final int dialogInputType = this.inputType;

        // Plain PIN entry: a title only, with the description cleared.
        if(dialogInputType == 1) {
            dialog.titleView.setText(R.string.inputPinDialog_textView_inputPinTitle);
            dialog.descriptionView.setText("");
        } else {
            // First of three steps: getInputExtras(true) creates the extras bundle if missing, and
            // fieldNumber 1 of fieldCount 3 places this field for the input method. Only this step
            // adds a backLabel.
            if(dialogInputType == 2) {
                dialog.titleView.setText(R.string.inputPinDialog_textView_inputCurrentPinTitle);
                dialog.descriptionView.setText("");
                android.os.Bundle bundle = dialog.pinEditText.getInputExtras(true);
                bundle.putString("label", dialog.getString(R.string.inputPinDialog_textView_inputCurrentPinTitle));
                bundle.putString("description", dialog.getString(R.string.inputPinDialog_parentalControlPinDescription));
                bundle.putString("backLabel", dialog.getString(R.string.cast_tracks_chooser_dialog_cancel));
                bundle.putInt("fieldNumber", 1);
                bundle.putInt("fieldCount", 3);
            } else {
                // Second step, field 2 of 3; the only inputType that also sets a description text.
                if(dialogInputType == 3) {
                    dialog.titleView.setText(R.string.inputPinDialog_textView_inputNewPinTitle);
                    dialog.descriptionView.setText(R.string.inputPinDialog_textView_inputNewPinDescription);
                    android.os.Bundle bundle = dialog.pinEditText.getInputExtras(true);
                    bundle.putString("label", dialog.getString(R.string.inputPinDialog_textView_inputNewPinTitle));
                    bundle.putString("description", dialog.getString(R.string.inputPinDialog_parentalControlPinDescription));
                    bundle.putInt("fieldNumber", 2);
                    bundle.putInt("fieldCount", 3);
                } else {
                    // Third step, field 3 of 3, with label and description extras as in the first
                    // step but no backLabel.
                    if(dialogInputType == 4) {
                        dialog.titleView.setText(R.string.inputPinDialog_textView_confirmNewPinTitle);
                        dialog.descriptionView.setText("");
                        android.os.Bundle bundle = dialog.pinEditText.getInputExtras(true);
                        bundle.putString("label", dialog.getString(R.string.inputPinDialog_textView_confirmNewPinTitle));
                        bundle.putString("description", dialog.getString(R.string.inputPinDialog_parentalControlPinDescription));
                        bundle.putInt("fieldNumber", 3);
                        bundle.putInt("fieldCount", 3);
                    } else {
                        // Types 5, 7 and 6 set only a title and add no input extras.
                        if(dialogInputType == 5) {
                            dialog.titleView.setText(R.string.inputPinDialog_textView_inputVodPinTitle);
                            dialog.descriptionView.setText("");
                        } else {
                            if(dialogInputType == 7) {
                                dialog.titleView.setText(R.string.inputPinDialog_textView_inputParentalControlPinToBlockTitle);
                                dialog.descriptionView.setText("");
                            } else {
                                if(dialogInputType == 6) {
                                    dialog.titleView.setText(R.string.inputPinDialog_textView_inputParentalControlPinToUnblockTitle);
                                    dialog.descriptionView.setText("");
                                } else {
                                    // Reached for any inputType outside 1 to 7, including 0; the
                                    // check type then selects both title and description.
                                    final int dialogPinCheckType = dialog.pinCheckType;
                                    if(dialogPinCheckType == 9) {
                                        dialog.titleView.setText(R.string.verifyPinDialog_textView_verifyParentalRatingPinTitle);
                                        dialog.descriptionView.setText(R.string.verifyPinDialog_textView_verifyParentalRatingPinDescription);
                                    } else {
                                        if(dialogPinCheckType == 11) {
                                            dialog.titleView.setText(R.string.verifyPinDialog_textView_channelBlockedPinTitle);
                                            dialog.descriptionView.setText(R.string.verifyPinDialog_textView_channelBlockedPinDescription);
                                        } else {
                                            // Check types 8 and 10 show the same title and
                                            // description.
                                            if(dialogPinCheckType == 8) {
                                                dialog.titleView.setText(R.string.verifyPinDialog_textView_parentalControlPinTitle);
                                                dialog.descriptionView.setText(R.string.verifyPinDialog_textView_parentalControlPinDescription);
                                            } else {
                                                if(dialogPinCheckType == 10) {
                                                    dialog.titleView.setText(R.string.verifyPinDialog_textView_parentalControlPinTitle);
                                                    dialog.descriptionView.setText(R.string.verifyPinDialog_textView_parentalControlPinDescription);
                                                } else {
                                                    if(dialogPinCheckType == 12) {
                                                        dialog.titleView.setText(R.string.verifyPinDialog_textView_otherMenuActionPinTitle);
                                                        dialog.descriptionView.setText(R.string.verifyPinDialog_textView_otherMenuActionPinDescription);
                                                    } else {
                                                        if(dialogPinCheckType == 13) {
                                                            dialog.titleView.setText(R.string.verifyPinDialog_textView_verifyAdultVodParentalRatingPinTitle);
                                                            dialog.descriptionView.setText(R.string.verifyPinDialog_textView_verifyAdultVodParentalRatingPinDescription);
                                                        } else {
                                                            // Neither value matched. The dialog is dismissed,
                                                            // and any exception from dismiss, such as one after
                                                            // the state was saved, is ignored; the PIN fields
                                                            // below are still cleared.
                                                            Log.e("InputPinDialog", "Wrong inputType, closing dialog");
                                                            try {
                                                                dialog.dismiss();
                                                            } catch(Exception exception) {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every branch ends here, so a previous PIN never stays in pinEditText or pinTextView when
        // the mode changes.
        dialog.pinEditText.setText("");
        dialog.pinTextView.setText("");
    }
}
