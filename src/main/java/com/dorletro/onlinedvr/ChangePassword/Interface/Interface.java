/*
 * Contracts of the change-password screen: the view sends clicks to the presenter, the presenter
 * drives the interactor and router, and the interactor reports back through InteractorOutput.
 * Errors travel as string codes; success carries no data.
 */
package com.dorletro.onlinedvr.ChangePassword.Interface;

public interface Interface {

    public interface View {

        void onChangePasswordError(String code);

        void onChangePasswordSuccess();
    }

    public interface Presenter {

        /**
         * Receives the serialized request JSON built by the view.
         */
        void onChangePasswordClicked(String requestJson);

        void onBackPressed();
    }

    public interface Interactor {

        void changePassword(String requestJson);
    }

    public interface InteractorOutput {

        void changePasswordError(String code);

        void changePasswordSuccess();
    }

    public interface Router {

        void goToMapScreen();
    }
}
