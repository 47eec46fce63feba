/*
 * ViewModel factory that ignores the requested class: mode 0 builds androidx.fragment.app.y with
 * true, and any other mode builds a DefaultViewModel.
 */
package unnamed;

public final class FactoryProvider implements ViewModelFactory {

    public final int mode;

    public FactoryProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        switch (this.mode) {
            case 0:
                return new androidx.fragment.app.y(true);
            default:
                return new DefaultViewModel();
        }
    }
}
