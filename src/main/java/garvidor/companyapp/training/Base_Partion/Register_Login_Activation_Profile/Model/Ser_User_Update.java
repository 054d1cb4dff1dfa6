package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

/**
 * Body of the push-token update request.
 */
public class Ser_User_Update {
}
