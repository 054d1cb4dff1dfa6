package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * Callbacks of the logout request: wait indicator, success (HTTP 201), retry on 401, other server
 * answers and transport failures.
 */
public interface UnauthorizedView {
    void showWait_logout();

    void removeWait_logout();

    void Responce_logout(Ser_Status_Change body);

    /**
     * The 401 case; the others cover 201, other server answers and transport errors.
     */
    void SetLogOut();

    void onServerFailure_logout(Ser_Status_Change body);

    void onFailure_logout(String message);
}
