-- The database rmi.Server reads and writes, with the two accounts that LoginFrame and the UnitTests use.
-- Loading it again leaves what is there.
CREATE DATABASE IF NOT EXISTS twitter;
USE twitter;

CREATE TABLE IF NOT EXISTS Users (
	ID INT AUTO_INCREMENT PRIMARY KEY,
	UserName VARCHAR(50) NOT NULL UNIQUE,
	FirstName VARCHAR(50),
	LastName VARCHAR(50),
	Password VARCHAR(100),
	Email VARCHAR(100),
	Status VARCHAR(140)
);

-- A private message is a row whose ToUserID names its recipient; a public tweet has none.
CREATE TABLE IF NOT EXISTS Tweets (
	ID INT AUTO_INCREMENT PRIMARY KEY,
	Message TEXT,
	Date DATETIME,
	UserID INT,
	ToUserID INT NULL
);

CREATE TABLE IF NOT EXISTS Retweets (
	MessageID INT,
	Date DATETIME,
	UserID INT
);

-- FollowerUserID follows UserID.
CREATE TABLE IF NOT EXISTS Followers (
	UserID INT,
	FollowerUserID INT
);

-- Passwords are kept as rmi.Server.hashPassword gives them: a salted PBKDF2 hash of "pass" here.
INSERT IGNORE INTO Users (UserName, FirstName, LastName, Password, Email, Status) VALUES
	('demo.user', 'Demo', 'User', 'DmDypKMXbhFZBSkE+UD9Gg==:IMMr2C2S+Rq68VRmtULcV1S+EDQxTUmdcRZHoTRqmW8=', 'demo.user@example.com', 'Trying it out'),
	('test.user', 'Test', 'User', 'gKUtroVmqxY6X2b/meTVgQ==:MLIpN7LAgpBx2QW8N1UVQDwHwOAYkgvLOdUhWBFQIa0=', 'test.user@example.com', 'Here for the tests');
