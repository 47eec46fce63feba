// Copy of library internals (a payment-password dots dialog, androidx appcompat SearchView, material SearchView, material TextInputLayout) split out of TextWatcherDispatcher; left out of the build: no app path builds these kinds (4, 10, 11, 14) and they read the libraries' obfuscated internal fields.
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * One watcher class serves several targets: kind chooses how target is cast and which case runs. A
 * kind with no case in a callback does nothing there, and beforeTextChanged is empty for every
 * kind.
 */
public final class TextWatcherDispatcherLibraryKinds implements TextWatcher {
    public final int kind;
    public final Object target;

    /**
     * adapter becomes target and state becomes kind; target must be of the class its kind's case
     * casts to, or the cast throws ClassCastException.
     */
    public TextWatcherDispatcherLibraryKinds(Object adapter,int state) {
        this.kind=state;
        target=adapter;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch(kind) {
            case 4:
                // INVISIBLE (4) hides the hint view but keeps its space in the layout.
                EditTextHolder editHolder = (EditTextHolder)this.target;
                ((TextView)editHolder.hintView).setVisibility(4);
                // The dot count follows the text length; a null Editable counts as zero.
                PasswordDialogs.refreshPasswordDots(editHolder, s != null ? s.length() : 0);
                return;
            case 14:
                TextInputLayout layout = (TextInputLayout)this.target;
                layout.t(!layout.B1, false);
                if(layout.k) {
                    layout.n(s);
                }

                if(layout.s) {
                    layout.u(s);
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch(kind) {
            case 10:
                SearchView searchView = (SearchView)this.target;
                Editable editable = searchView.p.getText();
                searchView.b0 = editable;
                boolean empty = TextUtils.isEmpty(editable);
                searchView.w(!empty);
                // The visibility starts as GONE (8); it becomes VISIBLE (0) only when W is true, P
                // is false and the text is empty, and in that case u is hidden instead.
                int visibility = 8;
                if(searchView.W && !searchView.P && empty) {
                    searchView.u.setVisibility(8);
                    visibility = 0;
                }

                searchView.w.setVisibility(visibility);
                searchView.s();
                searchView.v();
                // The presenter hears of the change only when K is set and s differs from the
                // string saved in a0 on the previous call; K must be a CallbackDispatcher whose
                // target is a SuggestionPresenter.
                if(searchView.K != null && !TextUtils.equals(s, searchView.a0)) {
                    CallbackDispatcher dispatcher = (CallbackDispatcher)searchView.K;
                    SuggestionPresenter presenter = (SuggestionPresenter)dispatcher.target;
                    presenter.dispatch((new SuggestionEvent(presenter.sessionKey,presenter.getId(),4,s.toString())));
                }

                // a0 is saved after the comparison, so the next call compares against this text.
                searchView.a0 = s.toString();
                return;
            case 11:
                com.google.android.material.search.SearchView searchView1 = (com.google.android.material.search.SearchView)this.target;
                int clearVisibility;
                // Any non-empty text shows k and empty text hides it: typing one character shows
                // it, and deleting that character hides it again.
                if(s.length() > 0) {
                    clearVisibility = 0;
                } else {
                    clearVisibility = 8;
                }

                searchView1.k.setVisibility(clearVisibility);
                return;
        }
    }
}
